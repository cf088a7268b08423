package span

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/** A marked word of an explanation sentence: its background and, if given, its text colour. */
class HighlightSpan @JvmOverloads constructor(
    private val backgroundColor: Int,
    private val textColor: Int? = null,
) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint) {
        tp.bgColor = backgroundColor
        textColor?.let { tp.color = it }
    }
}
