package speech

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.solvilix.biz.listen.learning.R
import com.solvilix.biz.listen.learning.common.model.SpeakSentenceRecord
import com.talvobex.speaking.biz.aispeak.se.ISpeechEngine

/**
 * Colours a speaking card's sentence by how it was read: from a stored record (the whole text by
 * its score) or from a live phrase result (each scored span by its own score). Below 70 is red,
 * 70 and above green.
 */
class SpeechResultHelper(context: Context) {

    private val red = ContextCompat.getColor(context, R.color.biz_listen_learning_color_ff6056_dc5d5d)
    private val green = ContextCompat.getColor(context, R.color.biz_listen_learning_color_14cca7_14b191)

    /** The reference text of one sentence with the colours last bound to it. */
    class Content(val text: String) {
        internal val colours = ArrayList<IntArray>()

        fun toSpannable(): Spannable {
            val spannable = SpannableString(text)
            for ((start, end, colour) in colours) {
                spannable.setSpan(ForegroundColorSpan(colour), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return spannable
        }

        private operator fun IntArray.component1() = this[0]
        private operator fun IntArray.component2() = this[1]
        private operator fun IntArray.component3() = this[2]
    }

    fun bindReference(content: Content, record: SpeakSentenceRecord) {
        content.colours.clear()
        content.colours.add(intArrayOf(0, content.text.length, colourOf(record.score)))
    }

    fun bindPhrase(content: Content, result: ISpeechEngine.PhraseResult) {
        content.colours.clear()
        for (span in result.phrases) {
            val start = span.startOffset.coerceIn(0, content.text.length)
            val end = span.endOffset.coerceIn(start, content.text.length)
            if (end > start) {
                content.colours.add(intArrayOf(start, end, colourOf(span.score)))
            }
        }
    }

    private fun colourOf(score: Int) = if (score < 70) red else green
}
