package fonts;

import android.content.Context;
import android.graphics.Typeface;

import com.solvilix.biz.common.utils.TypefaceCache;

/** The reader's fonts, from the app's assets/fonts (cached by TypefaceCache). */
public final class FontUtils {
    public static final String FONT_TITLE = "SourceSerifPro-Regular.otf";
    public static final String FONT_DATE = "OpenSans-Light.otf";
    /** The font of quiz sentences. */
    public static final String SENTENCE_FONT = "SourceSerifPro-Regular.otf";

    private FontUtils() {
    }

    public static Typeface getTypeface(Context context, String font) {
        return TypefaceCache.getTypeface(context, font);
    }
}
