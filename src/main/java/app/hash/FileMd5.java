/*
 * Computes the MD5 digest of a file's contents and returns it as a lowercase hex string. md5 feeds
 * the file into a MessageDigest in chunks of up to 1024 bytes, then passes the digest bytes to
 * toHex, which turns each byte into two characters.
 */
package app.hash;

import androidx.annotation.RestrictTo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.IoUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FileMd5 {

    private static final char[] HEX_CHARS = {
            '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'
    };

    public static String md5(File file) throws NoSuchAlgorithmException, IOException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] bytes = new byte[1024];
            int size;
            while ((size = fis.read(bytes)) != -1) {
                md.update(bytes, 0, size);
            }
            byte[] data = md.digest();
            return toHex(data);
        } finally {
            // This runs whether reading finished or threw, so the stream is handed to closeQuietly
            // on every path; fis is still null here if the FileInputStream constructor threw.
            IoUtils.closeQuietly(fis);
        }
    }

    private static String toHex(byte data[]) {
        char[] buf = new char[data.length * 2];
        for (int i = 0, j = 0; i < data.length; i++) {
            int b = data[i];
            // The unsigned shift and mask give the high nibble even for negative bytes: 0xAB
            // sign-extends to -85, (b >>> 4) & 0xf gives 10 ('a'), and b & 0xf gives 11 ('b').
            buf[j++] = HEX_CHARS[(b >>> 4) & 0xf];
            buf[j++] = HEX_CHARS[b & 0xf];
        }
        return new String(buf);
    }

}
