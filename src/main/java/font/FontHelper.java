package font;

import android.content.Context;
import android.graphics.Typeface;

/** The reading screens' two faces: PRIMARY (body text, phonetics) and SECONDARY (headwords, bold). */
public final class FontHelper {
    public static final int PRIMARY = 0;
    public static final int SECONDARY = 1;

    private FontHelper() {
    }

    public static Typeface getFont(Context context, int font) {
        return font == SECONDARY ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
    }
}
