/*
 * Decodes an image from a Uri, scales it down by powers of two until its longest side is at most
 * 2048, and fits it centred in the view. imageRect is where the bitmap is drawn and cropRect is
 * the frame inside it. Every frame change goes through setFrame, which keeps the frame inside
 * imageRect at the set aspect ratio and notifies the overlay listener. Cropping maps cropRect from
 * view pixels back to bitmap pixels, using the ratio between the bitmap width and imageRect width,
 * and writes a JPEG.
 */
package com.pellazo.maskparkxiaoquan.activity.view.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;

import com.pellazo.maskparkxiaoquan.activity.view.ucrop.callback.BitmapCropCallback;
import com.pellazo.maskparkxiaoquan.activity.view.ucrop.callback.BitmapLoadCallback;
import com.pellazo.maskparkxiaoquan.activity.view.ucrop.callback.CropBoundsChangeListener;
import com.pellazo.maskparkxiaoquan.activity.view.ucrop.callback.OverlayViewChangeListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows an image fitted into the view with a crop frame over it (square unless another aspect
 * ratio is set). Dragging moves the frame, pinching resizes it; cropAndSaveImage writes the framed
 * part of the image as a JPEG to the output Uri.
 */
public class UCropView extends View {

    private static final int MAX_SIDE = 2048;

    private Bitmap bitmap;
    private Uri outputUri;
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    /**
     * Width divided by height of the frame; 1 gives a square.
     */
    private float aspectRatio = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shade = new Path();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    private CropBoundsChangeListener cropBoundsChangeListener;
    private OverlayViewChangeListener overlayViewChangeListener;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new width stays between maxFrameWidth and 100px; when the image is shown
                // smaller than 100px, the lower limit becomes maxFrameWidth.
                float width = cropRect.width() * detector.getScaleFactor();
                width = Math.max(Math.min(width, maxFrameWidth()), Math.min(100, maxFrameWidth()));
                setFrame(cropRect.centerX(), cropRect.centerY(), width);
                return true;
            }
        });
    }

    /**
     * Loads the image to show; the cropped image will be written to outputUri, a file Uri. The
     * callback is told the result before this returns.
     */
    public void setImageUri(@NonNull Uri inputUri, @NonNull Uri outputUri, BitmapLoadCallback callback) {
        // Stored before decoding, so it is set even if loading fails.
        this.outputUri = outputUri;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions. inSampleSize then doubles until the
            // longest side fits: a 4000 by 3000 image gives 4000 > 2048, then 2000 ≤ 2048, so it
            // is decoded at sample size 2 as 2000 by 1500.
            options.inJustDecodeBounds = true;
            decode(inputUri, options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap decoded = decode(inputUri, options);
            if (decoded == null) {
                throw new IOException("Cannot decode " + inputUri);
            }
            // The shown bitmap is replaced only after a successful decode, so a failed load keeps
            // the previous image.
            bitmap = decoded;
            layoutImage();
            if (callback != null) {
                callback.onBitmapLoaded(decoded);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        // Each decode pass opens its own stream, because the bounds pass consumes the first one.
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Width divided by height of the crop frame; the frame is reset to the largest one that fits.
     */
    public void setTargetAspectRatio(float ratio) {
        // The current frame is dropped; layoutImage rebuilds it at the largest size this ratio
        // allows.
        aspectRatio = ratio;
        layoutImage();
        if (cropBoundsChangeListener != null) {
            cropBoundsChangeListener.onCropAspectRatioChanged(ratio);
        }
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        cropBoundsChangeListener = listener;
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener listener) {
        overlayViewChangeListener = listener;
    }

    /**
     * Writes the part of the image under the frame to the output Uri given to setImageUri.
     */
    public void cropAndSaveImage(BitmapCropCallback callback) {
        try {
            if (bitmap == null || imageRect.isEmpty()) {
                throw new IllegalStateException("No image to crop");
            }
            // Converts view pixels to bitmap pixels. An image 2000 wide shown 1080 wide gives a
            // scale of about 1.85, so a frame edge 100px into imageRect maps to bitmap column 185.
            float scale = bitmap.getWidth() / imageRect.width();
            int x = clamp((int) ((cropRect.left - imageRect.left) * scale), 0, bitmap.getWidth() - 1);
            int y = clamp((int) ((cropRect.top - imageRect.top) * scale), 0, bitmap.getHeight() - 1);
            // The clamps keep the rectangle inside the bitmap and at least one pixel in each
            // direction, as createBitmap needs.
            int width = clamp(Math.round(cropRect.width() * scale), 1, bitmap.getWidth() - x);
            int height = clamp(Math.round(cropRect.height() * scale), 1, bitmap.getHeight() - y);
            Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, width, height);
            // Only the Uri's path is used, so the output has to be a file Uri.
            OutputStream out = new FileOutputStream(outputUri.getPath());
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            // The callback is called on the calling thread after the stream has closed.
            callback.onBitmapCropped();
        } catch (Exception e) {
            callback.onCropFailure(e);
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes the fit whenever the view size changes, because imageRect is stored in view
        // coordinates.
        layoutImage();
    }

    /**
     * Fits the image into the view and puts the largest frame in its middle.
     */
    private void layoutImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller of the two ratios fits the whole image. For a 1080 by 1920 view and a 2000
        // by 1500 bitmap, the scale is 0.54, giving a 1080 by 810 image at top 555 and a square
        // frame 810 wide.
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        setFrame(imageRect.centerX(), imageRect.centerY(), maxFrameWidth());
    }

    private float maxFrameWidth() {
        // This is the widest frame whose height at the current ratio still fits the image height.
        return Math.min(imageRect.width(), imageRect.height() * aspectRatio);
    }

    /**
     * Places a frame of the given width around the centre, moved back inside the image if needed.
     */
    private void setFrame(float centerX, float centerY, float width) {
        float height = width / aspectRatio;
        // The inner min keeps the frame's right edge inside the image, and the outer max keeps its
        // left edge inside. The top is handled the same way. Because the width never exceeds
        // maxFrameWidth, both limits can hold at once.
        float left = Math.max(imageRect.left, Math.min(centerX - width / 2, imageRect.right - width));
        float top = Math.max(imageRect.top, Math.min(centerY - height / 2, imageRect.bottom - height));
        cropRect.set(left, top, left + width, top + height);
        if (overlayViewChangeListener != null) {
            // The listener gets a copy, so it cannot change the frame by editing it.
            overlayViewChangeListener.onCropRectUpdated(new RectF(cropRect));
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // The scale detector sees every event, so a pinch can start at any time. While it is
        // active, the move branch below is skipped.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only single-finger moves drag the frame. The position is still updated
                // afterwards, so a drag after a pinch has no jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    setFrame(cropRect.centerX() + event.getX() - lastX, cropRect.centerY() + event.getY() - lastY, cropRect.width());
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen keeps moving the frame from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, null);
        shade.reset();
        // With even-odd filling, the full-view rectangle minus the frame rectangle shades only the
        // area outside the frame.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(cropRect, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawPath(shade, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        canvas.drawRect(cropRect, paint);
    }
}
