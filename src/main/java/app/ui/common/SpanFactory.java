/*
 * Creates a TypefaceSpan from a Typeface object, a constructor that requires API 28.
 */
package app.ui.common;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public final class SpanFactory {

    public static TypefaceSpan createTypefaceSpan(Typeface tf) {
        return new TypefaceSpan(tf);
    }
}
