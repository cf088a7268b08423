package compat;

/**
 * Called before a Typeface span is made on API 28 and later. There TypefaceSpan takes a Typeface
 * itself, so nothing needs preparing; the call is kept for the callers' shape.
 */
public final class FontCompat {
    private FontCompat() {
    }

    public static void prepare() {
    }
}
