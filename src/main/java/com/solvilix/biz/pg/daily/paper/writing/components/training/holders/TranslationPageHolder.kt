/*
 * Inflates a translation training page, fills it from a TranslationPage and forwards user actions
 * to callbacks supplied by the caller. The caller installs callbacks with setListener and shows
 * content with bind. bind must run before the audio icon can be tapped, because that click handler
 * reads sentenceAudioData, which only bind sets. Word selections from the English sentence, the
 * expression and the synonym all reach one onWordSelected callback. The next button and the audio
 * icon use throttled click handlers, and until setListener is called every click is dropped
 * because listener is null.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.holders

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.solvilix.biz.base.ktx.setNotoSansHansMedium
import com.solvilix.biz.base.ktx.setSourceSerifProRegular
import com.solvilix.biz.base.ktx.setGone
import com.solvilix.biz.base.ktx.setThrottledClickListener
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexLayoutPageTranslationBinding
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.TranslationPage
import com.solvilix.biz.ws.WordSelectionView
import app.lorvodex.HtmlTextFormatter

class TranslationPageHolder(parent: ViewGroup) {

    /**
     * The properties can only be assigned through the set*Listener functions, so the builder
     * lambda passed to setListener is where they get filled. Any callback left unset stays null
     * and its event is silently ignored.
     */
    inner class TranslationListener {
        var onNext: (() -> Unit)? = null
            private set
        var onWordSelected: ((view: View, word: String) -> Unit)? = null
            private set
        var onAudioClick: ((audioView: ImageView, audioData: AudioData) -> Unit)? = null
            private set

        fun setNextListener(action: () -> Unit) {
            onNext = action
        }

        fun setAudioClickListener(action: (audioView: ImageView, audioData: AudioData) -> Unit) {
            onAudioClick = action
        }

        fun setWordSelectedListener(action: (view: View, word: String) -> Unit) {
            onWordSelected = action
        }
    }

    /**
     * Inflated with attachToParent set to false, so the caller must add rootView to a parent
     * itself.
     */
    private val binding: BizPgLorvoDexLayoutPageTranslationBinding =
        BizPgLorvoDexLayoutPageTranslationBinding.inflate(
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            parent,
            false
        )
    /**
     * Assigned only in bind. The audio click handler reads it, so a tap before the first bind
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var sentenceAudioData: AudioData
    val rootView: View = binding.root
    private var listener: TranslationListener? = null
    /**
     * The same ImageView instance that is passed to onAudioClick.
     */
    val sentenceAudioView: ImageView
        get() = binding.translationIvSentenceAudio

    init {
        initView()
    }

    private fun initView() {
        binding.translationTvLabelExpression.setNotoSansHansMedium()
        binding.translationTvLabelSynonym.setNotoSansHansMedium()
        binding.translationBtnQuestionNext.setNotoSansHansMedium()
        binding.translationTvSentenceCn.setNotoSansHansMedium()
        binding.translationTvSentenceEn.setSourceSerifProRegular()
        binding.translationTvExpression.setSourceSerifProRegular()
        binding.translationTvSynonym.setSourceSerifProRegular()
        // Only the English texts are word-selectable; the Chinese sentence has no word selection.
        binding.translationTvSentenceEn.setWordSelectable(true)
        binding.translationTvExpression.setWordSelectable(true)
        binding.translationTvSynonym.setWordSelectable(true)
        binding.translationTvSentenceEn.setOnWordSelectedListener { view, word ->
            onSentenceWordSelected(view, word)
        }
        binding.translationTvExpression.setOnWordSelectedListener { view, word ->
            onExpressionWordSelected(view, word)
        }
        binding.translationTvSynonym.setOnWordSelectedListener { view, word ->
            onSynonymWordSelected(view, word)
        }
        // listener is read when the click happens, not at init, so a listener set or replaced
        // after construction takes effect on the next click.
        binding.translationBtnQuestionNext.setThrottledClickListener {
            listener?.onNext?.invoke()
        }
        binding.translationIvSentenceAudio.setThrottledClickListener {
            listener?.onAudioClick?.invoke(binding.translationIvSentenceAudio, sentenceAudioData)
        }
    }

    /**
     * All three handlers forward identically. The receiver can tell which text the word came from
     * only by the view argument.
     */
    private fun onSentenceWordSelected(view: WordSelectionView, word: String) {
        listener?.onWordSelected?.invoke(view, word)
    }

    private fun onExpressionWordSelected(view: WordSelectionView, word: String) {
        listener?.onWordSelected?.invoke(view, word)
    }

    private fun onSynonymWordSelected(view: WordSelectionView, word: String) {
        listener?.onWordSelected?.invoke(view, word)
    }

    /**
     * Every field is overwritten on each call, so one holder can be rebound to a different page.
     */
    fun bind(translationPage: TranslationPage) {
        sentenceAudioData = translationPage.sentenceAudioData
        binding.translationTvSentenceCn.text = translationPage.sentenceCn
        // Leading non-breaking spaces indent the English sentence
        binding.translationTvSentenceEn.setContent(
            Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + HtmlTextFormatter.formatHighlights(translationPage.sentenceEn))
        )
        binding.translationTvExpression.setContent(
            Html.fromHtml(HtmlTextFormatter.formatHighlights(translationPage.expression))
        )
        // A synonym that is empty or only whitespace hides both the label and the text. Both
        // branches set visibility explicitly, so rebinding from a page that has a synonym to one
        // without it hides them again.
        if (translationPage.synonym.isNotBlank()) {
            binding.translationLayoutSynonymLabel.setVisible()
            binding.translationTvSynonym.setVisible()
            binding.translationTvSynonym.setContent(Html.fromHtml(HtmlTextFormatter.formatHighlights(translationPage.synonym)))
        } else {
            binding.translationLayoutSynonymLabel.setGone()
            binding.translationTvSynonym.setGone()
        }
    }

    /**
     * Each call builds a fresh TranslationListener and replaces the previous one. Callbacks not
     * set inside this builder become null rather than keeping their earlier values.
     */
    fun setListener(listenerBuilder: TranslationListener.() -> Unit) {
        listener = TranslationListener().apply(listenerBuilder)
    }
}
