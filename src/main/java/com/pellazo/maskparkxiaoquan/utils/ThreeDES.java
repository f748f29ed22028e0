/*
 * Produces and reads back upload signatures. desSign appends "&time=" and the time to the payload,
 * encrypts with Triple DES under a fixed key and Base64-encodes the result; open reverses those
 * steps. desSign wraps any cipher failure in an IllegalStateException, while open lets it reach
 * the caller.
 */
package com.pellazo.maskparkxiaoquan.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs an upload: the signed fields ("k=v&k=v") and the time, 3DES encrypted, so the server can
 * check that each signed field was sent with that value.
 */
public class ThreeDES {
    private static final String KEY = "pArKmAsKxIaOqUaN20200601";
    private static final String MODE = "DESede/ECB/PKCS5Padding";

    public static String desSign(String payload, String time) {
        try {
            Cipher cipher = Cipher.getInstance(MODE);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "DESede"));
            // For payload "a=1&b=2" and time "t" the plaintext is "a=1&b=2&time=t", which is
            // exactly the text open returns.
            byte[] signed = cipher.doFinal((payload + "&time=" + time).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signed);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The signed "k=v&k=v&time=t" text of a sign.
     */
    public static String open(String sign) throws Exception {
        Cipher cipher = Cipher.getInstance(MODE);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "DESede"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(sign)), StandardCharsets.UTF_8);
    }
}
