/*
 * Wraps one AES key built from hex text. encrypt picks random IV bytes and keeps their Base64 form
 * for getIv, and decrypt needs that IV passed back along with the cipher text.
 */
package com.solvilix.yasc;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 cipher over a hex key (KeyboardUtils.getSecretKey); each encrypt draws a fresh IV,
 * which getIv returns in Base64 beside the Base64 cipher text.
 */
public class SecurityToken {

    private final SecretKeySpec key;
    private String iv;

    public SecurityToken(String hexKey) {
        // Each pair of hex digits becomes one byte, so "0A1B" gives 0x0A, 0x1B. An odd trailing
        // digit is dropped, and a non-hex digit throws NumberFormatException. AES takes only 16,
        // 24 or 32 key bytes, so other lengths fail at cipher init.
        byte[] bytes = new byte[hexKey.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexKey.substring(2 * i, 2 * i + 2), 16);
        }
        key = new SecretKeySpec(bytes, "AES");
    }

    public String encrypt(String plain) throws GeneralSecurityException {
        byte[] ivBytes = new byte[16];
        new SecureRandom().nextBytes(ivBytes);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivBytes));
        // The field holds only the latest encrypt's IV, so read getIv after encrypt and before the
        // next call. It is null before the first encrypt.
        iv = Base64.encodeToString(ivBytes, Base64.NO_WRAP);
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public String decrypt(String encrypted, String iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Base64.decode(iv, Base64.NO_WRAP)));
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public String getIv() {
        return iv;
    }
}
