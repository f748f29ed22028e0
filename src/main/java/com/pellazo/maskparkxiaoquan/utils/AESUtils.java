/*
 * Turns text into the Base64 of its AES cipher bytes and back again. Each call builds a fresh
 * Cipher from the same fixed key and transformation, so no Cipher state is shared between calls or
 * threads.
 */
package com.pellazo.maskparkxiaoquan.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server's answers are AES encrypted (ECB, PKCS5 padding) and Base64 encoded.
 */
public class AESUtils {
    private static final String KEY = "mAsKpArK20200601";
    private static final String MODE = "AES/ECB/PKCS5Padding";

    public static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(MODE);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(MODE);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        // The input is trimmed before Base64 decoding because the basic decoder throws on
        // surrounding whitespace such as a trailing newline. The unpadded bytes are then read as
        // UTF-8.
        return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }
}
