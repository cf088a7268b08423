package codec;

import file.FileNames;

/** Turns a text key into a name safe for a file (the key's MD5, as FileNames does). */
public final class TextCodec {
    private TextCodec() {
    }

    public static String encode(String text) {
        return FileNames.fromKey(text);
    }
}
