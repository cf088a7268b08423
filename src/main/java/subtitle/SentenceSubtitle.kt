package subtitle

import com.solvilix.tools.media.widget.subtitle.Subtitle

/**
 * A subtitle cue that is one sentence: its original text (the cue's text) and translation (the
 * cue's second line), its sequence in the lesson and whether the learner collected it.
 */
open class SentenceSubtitle : Subtitle() {

    var originalText: String? = null
        set(value) {
            field = value
            text = value
        }

    var translation: String? = null
        set(value) {
            field = value
            subText = value
        }

    private var sequence = 0
    private var liked = false

    fun getSequence(): Int = sequence

    fun setSequence(sequence: Int) {
        this.sequence = sequence
    }

    fun isLiked(): Boolean = liked

    fun setLiked(liked: Boolean) {
        this.liked = liked
    }
}
