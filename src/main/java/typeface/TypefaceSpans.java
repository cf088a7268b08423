package typeface;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

/** A span that sets text in a Typeface (TypefaceSpan's Typeface constructor, API 28 on). */
public final class TypefaceSpans {
    private TypefaceSpans() {
    }

    public static TypefaceSpan create(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}
