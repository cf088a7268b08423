package fonts;

import android.content.Context;
import android.graphics.Typeface;

/** The reading screens' fonts from the app's assets/fonts: titles and big numbers. */
public final class FontLoader {
    public static final String FONT_TITLE = FontUtils.FONT_TITLE;
    public static final String FONT_NUMBER = "Oswald-Medium.otf";

    private FontLoader() {
    }

    public static Typeface load(Context context, String font) {
        return FontUtils.getTypeface(context, font);
    }
}
