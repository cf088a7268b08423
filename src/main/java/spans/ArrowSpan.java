package spans;

import android.content.Context;
import android.text.style.ImageSpan;

/** Draws a small arrow icon in place of a character, on the text's baseline. */
public class ArrowSpan extends ImageSpan {
    public ArrowSpan(Context context, int drawableRes) {
        super(context, drawableRes, ImageSpan.ALIGN_BASELINE);
    }
}
