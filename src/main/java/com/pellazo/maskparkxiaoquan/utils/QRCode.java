/*
 * Renders text as a square QR code bitmap with ZXing's QRCodeWriter, turning each matrix cell into
 * a black or white pixel. createQRCode uses medium error correction. createQRCodeWithLogo uses
 * high correction and then paints the logo into the centre. Both return null when encoding fails.
 */
package com.pellazo.maskparkxiaoquan.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code pictures (ZXing).
 */
public class QRCode {

    /**
     * A size x size picture of the text's QR code, or null when the text can't be encoded.
     */
    public static Bitmap createQRCode(String content, int size) {
        return encode(content, size, ErrorCorrectionLevel.M);
    }

    /**
     * The QR code with the logo drawn over its middle fifth; the higher error correction keeps it
     * readable.
     */
    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap logo) {
        Bitmap bitmap = encode(content, size, ErrorCorrectionLevel.H);
        if (bitmap == null || logo == null) {
            return bitmap;
        }
        // The logo square is a fifth of the side and centred: for size 500 it is 100 px wide and
        // starts at (500 - 100) / 2 = 200 on both axes.
        int logoSize = size / 5;
        int left = (size - logoSize) / 2;
        // A null source rect draws the whole logo scaled into the destination square. The QR
        // bitmap can be drawn on because createBitmap made it mutable.
        new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        return bitmap;
    }

    private static Bitmap encode(String content, int size, ErrorCorrectionLevel level) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        // A margin of one module leaves a narrow quiet zone around the symbol.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // The writer has already scaled the matrix to size by size, so the bitmap is filled with
        // one pixel per matrix cell, row by row.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }
}
