package fonts;

import android.content.Context;
import android.graphics.Typeface;

import com.solvilix.biz.common.utils.TypefaceCache;

/** The word screens' fonts from assets/fonts: phonetics, English content, and the interface. */
public final class TypefaceHelper {
    public static final String FONT_PRON = "segoeui.otf";
    public static final String FONT_CONTENT = "SourceSerifPro-Regular.otf";
    public static final String FONT_UI = "NotoSans-Regular.otf";

    private TypefaceHelper() {
    }

    public static Typeface load(Context context, String font) {
        return TypefaceCache.getTypeface(context, font);
    }
}
