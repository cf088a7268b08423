/*
 * hash digests the UTF-8 bytes of text; encrypt, encode and hashName simply return hash's result,
 * so all four give the same 32-character name for the same input.
 */
package app.media;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names media cache entries: the lowercase hex MD5 of a string.
 */
public class CryptoUtils {

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed ff, so each
                // byte yields exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String text) {
        return hash(text);
    }

    public static String encode(String text) {
        return hash(text);
    }

    public static String hashName(String text) {
        return hash(text);
    }
}
