/*
 * Runs a fill-in-the-blank exercise over two flow layouts in the activity. showSentence splits a
 * sentence into tokens and adds one view per token to the blank layout. For each underscore token
 * it also creates a choice view carrying that token's index. Choices must be clicked in the order
 * of blankIndexes: the right choice fills its blank, a wrong one shows an error, and emptying the
 * list fires the success listener. Each showSentence call first resets all previous state.
 */
package grammy.adapter

import android.app.Activity
import androidx.core.content.ContextCompat
import app.res.ColorResources
import app.res.StringResIds
import app.res.ViewIds
import app.res3.ResourceIds
import app.ui.common.TextUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.listen.grammy.view.GrammyBlankView
import com.solvilix.biz.listen.grammy.view.GrammyChoiceView
import com.solvilix.biz.misc.cview.SimpleFlowLayout

class BlankAnswerLayout(
    private val activity: Activity
) {

    /**
     * Both layouts must already exist in the activity's view tree when this object is built, or
     * the non-null assertion throws.
     */
    private val blankLayout: SimpleFlowLayout = activity.findViewById(ViewIds.blank)!!
    private val choicesLayout: SimpleFlowLayout = activity.findViewById(ViewIds.choices)!!

    private val blankColor = ContextCompat.getColor(activity, ColorResources.color_222222)
    private val highlightColor = ContextCompat.getColor(activity, ColorResources.color_e3c191)
    private val choiceColor = ContextCompat.getColor(activity, ColorResources.color_4d4d4d)
    private val textSize: Float = activity.resources.getDimension(ResourceIds.textsize17)

    /**
     * Token positions of the blanks still unanswered, in sentence order. Only the head of the list
     * is accepted as the next choice.
     */
    private val blankIndexes = mutableListOf<Int>()
    private var maxWordLength = 0
    private var listener: OnSuccessListener? = null

    private fun reset() {
        maxWordLength = 0
        blankIndexes.clear()
        blankLayout.removeAllViews()
        choicesLayout.removeAllViews()
    }

    private fun updateMaxWordLength(words: List<String>) {
        for (word in words) {
            maxWordLength = Math.max(maxWordLength, word.length)
        }
    }

    private fun createBlankView(
        blank: Boolean,
        maxWordLength: Int,
        text: String,
        animated: Boolean
    ): GrammyBlankView {
        val blankView = GrammyBlankView(activity)

        if (blank) {
            blankView.setBlankAnimated(text, maxWordLength, animated)
            blankView.setTextColor(highlightColor)
        } else {
            blankView.setCommonText(text)
            blankView.setTextColor(blankColor)
        }

        blankView.setLineColor(blankColor)

        return blankView
    }

    private fun createChoiceView(
        index: Int,
        text: String,
        animated: Boolean
    ): GrammyChoiceView {
        val choiceView = GrammyChoiceView(activity)

        choiceView.setTextColor(choiceColor)
        choiceView.setTextSize(textSize)
        choiceView.setOnClickListener {
            val choiceIndex: Int = choiceView.index
            // With no blanks left, any click reports success again.
            if (blankIndexes.isEmpty()) {
                (listener)?.onSuccess()
            } else if (blankIndexes.get(0) == choiceIndex) {
                choiceView.animateOut()

                // The token index equals the child index in blankLayout, because showSentence adds
                // exactly one view per token.
                val blankView = blankLayout.getChildAt(choiceIndex) as GrammyBlankView
                blankView.slideIn()

                blankIndexes.removeAt(0)

                // Success fires once the last expected blank is filled. For example, "I _ a _"
                // records blanks [1, 3], so clicking choice 3 first is wrong, and clicking 1 then
                // 3 succeeds.
                if (blankIndexes.isEmpty()) {
                    (listener)?.onSuccess()
                }
            } else {
                choiceView.showWrongAnswer()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        choiceView.setIndexTextAndHide(index, text, animated)

        return choiceView
    }

    fun showSentence(
        deductedWords: List<String>,
        deductedText: String,
        animated: Boolean
    ) {
        reset()
        updateMaxWordLength(deductedWords)

        // A copy, so removing words as blanks consume them leaves the caller's list intact.
        val blankWords: MutableList<String> = ArrayList(deductedWords)
        // Because this is a HashSet, choices are added in its iteration order rather than in
        // sentence order.
        val choiceViews = HashSet<GrammyChoiceView>()

        val sentence: String = TextUtil.spacePunctuation(deductedText)

        val split: List<String> = sentence.split(" ")
        var index = 0
        for (token in split) {
            // Any token containing an underscore is a blank, whatever else it contains.
            val isBlank = token.contains("_")
            if (isBlank) {
                blankIndexes.add(index)

                val text: String
                // Words fill the blanks in list order; any extra blanks get a fallback string
                // resource.
                if (blankWords.size > 0) {
                    text = blankWords.removeAt(0)
                } else {
                    text = activity.getString(StringResIds.grammy_article_practice_no_word)
                }

                val choiceView = createChoiceView(index, text, animated)
                choiceViews.add(choiceView)

                // Every blank receives the same maxWordLength, which is the length of the longest
                // deducted word.
                val blankView = createBlankView(isBlank, maxWordLength, text, animated)
                blankLayout.addView(blankView)
            } else {
                val blankView = createBlankView(isBlank, maxWordLength, token, animated)
                blankLayout.addView(blankView)
            }

            index++
        }

        for (v in choiceViews) {
            choicesLayout.addView(v)
        }
    }

    fun setOnSuccessListener(listener: OnSuccessListener) {
        this.listener = listener
    }

    interface OnSuccessListener {
        fun onSuccess()
    }
}
