/*
 * Encrypts text with AES under a built-in key and returns the cipher bytes as Base64, and reverses
 * that. A round trip only works while both methods use the same transformation and key.
 */
package com.PriteRen.SmartOR.MD5;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密解密，密文以 Base64 文本表示
 */
public class AESFormat {

    /**
     * The key is built from the UTF-8 bytes of a 16-character literal, which makes a 128-bit AES
     * key. If it changes, text encrypted earlier no longer decrypts.
     */
    private static final SecretKeySpec KEY =
            new SecretKeySpec("SmartOR-AES-Key!".getBytes(StandardCharsets.UTF_8), "AES");

    private AESFormat() {
    }

    public static String getEncryptString(String text) {
        if (text == null)
            return null;
        try {
            // Each call gets its own Cipher, so concurrent callers share no cipher state. PKCS5
            // padding accepts any input length. ECB with a fixed key turns the same text into the
            // same Base64 string every time.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // The algorithm and key are built in, so a failure here does not come from the
            // caller's text and is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null when the text is not a cipher text made by getEncryptString.
     */
    public static String getDecryptString(String text) {
        if (text == null)
            return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
