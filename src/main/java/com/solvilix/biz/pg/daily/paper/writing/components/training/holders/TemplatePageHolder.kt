/*
 * Inflates and fills one template-training page, which shows an optional teacher tip, a numbered
 * English sentence with its Chinese text, a list of template sentences and a highlighted key
 * expression. The constructor inflates the layout and wires every click and word-selection event.
 * configureListeners installs the callbacks and bindPage fills the views, and these can be called
 * in either order because each event looks up the current listeners only when it fires. Each
 * section of the page is shown or hidden on every bind, depending on whether its data is present.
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
import com.solvilix.biz.base.ktx.loadImages
import com.solvilix.biz.base.ktx.setThrottledClickListener
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.pg.daily.paper.common.api.model.TemplateSentence
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexLayoutPageTemplateBinding
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexLayoutTempalteSentenceBinding
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.TemplatePage
import com.solvilix.biz.ws.WordSelectionView
import app.lorvodex.HtmlTextFormatter

class TemplatePageHolder(parent: ViewGroup) {

    /**
     * Generated view binding for the page layout. It is created once in init and reused by every
     * bindPage call.
     */
    private val binding: BizPgLorvoDexLayoutPageTemplateBinding

    /**
     * Stays null until configureListeners runs, so clicks and word selections before that are
     * dropped through the safe calls.
     */
    private var listeners: TemplatePageListeners? = null

    /**
     * Audio for the sentence on the currently bound page. bindPage replaces it, and the
     * audio-button click reads it.
     */
    private var sentenceAudioData: AudioData? = null

    val rootView: View

    /**
     * Exposes the same image view that onAudioClick receives, so callers can reach it outside a
     * click.
     */
    val sentenceAudioView: ImageView
        get() = binding.translationIvSentenceAudio

    init {
        val context = parent.context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Because attachToParent is false, the parent is used only for layout params, and the
        // caller must add rootView to a container itself.
        binding = BizPgLorvoDexLayoutPageTemplateBinding.inflate(inflater, parent, false)
        rootView = binding.root

        // Runs only after binding has been assigned, because initView reads it.
        initView()
    }

    private fun initView() {
        binding.translationTvLabelExpression.setNotoSansHansMedium()
        binding.templateSentenceTitle.setNotoSansHansMedium()
        binding.translationBtnQuestionNext.setNotoSansHansMedium()
        binding.translationTvSentenceCn.setNotoSansHansMedium()
        binding.translationTvSentenceEn.setSourceSerifProRegular()
        binding.translationTvExpression.setSourceSerifProRegular()

        // Only the English sentence and the expression can be word-selected; the Chinese sentence
        // stays plain text.
        binding.translationTvSentenceEn.setWordSelectable(true)
        binding.translationTvExpression.setWordSelectable(true)

        // Word selections from both selectable views end up in the same onWordSelected callback.
        binding.translationTvSentenceEn.setOnWordSelectedListener { view, selection ->
            onSentenceWordSelected(view, selection)
        }
        binding.translationTvExpression.setOnWordSelectedListener { view, selection ->
            onExpressionWordSelected(view, selection)
        }

        binding.translationBtnQuestionNext.setThrottledClickListener {
            listeners?.onNextClick?.invoke()
        }

        binding.translationIvSentenceAudio.setThrottledClickListener {
            // Passes the clicked view along with the audio data stored by the most recent
            // bindPage.
            listeners?.onAudioClick?.invoke(binding.translationIvSentenceAudio, sentenceAudioData!!)
        }
    }

    private fun onSentenceWordSelected(view: WordSelectionView, selection: String) {
        listeners?.onWordSelected?.invoke(view, selection)
    }

    private fun onExpressionWordSelected(view: WordSelectionView, selection: String) {
        listeners?.onWordSelected?.invoke(view, selection)
    }

    /**
     * Holds the page's optional callbacks. The setters are private, so callbacks can be assigned
     * only through the set...Listener functions inside the configureListeners builder.
     */
    inner class TemplatePageListeners {
        var onNextClick: (() -> Unit)? = null
            private set
        var onWordSelected: ((view: View, selection: String) -> Unit)? = null
            private set
        var onAudioClick: ((view: ImageView, audioData: AudioData) -> Unit)? = null
            private set

        fun setOnNextClickListener(action: () -> Unit) {
            onNextClick = action
        }

        fun setOnAudioClickListener(action: (view: ImageView, audioData: AudioData) -> Unit) {
            onAudioClick = action
        }

        fun setOnWordSelectedListener(action: (view: View, selection: String) -> Unit) {
            onWordSelected = action
        }
    }

    /**
     * Can be called again on the same holder. Every section is explicitly made visible or gone, so
     * a rebind never leaves content from the previous page showing.
     */
    fun bindPage(translationPage: TemplatePage) {
        val pic = translationPage.npcPic
        val tip = translationPage.npcText

        // The teacher tip is shown only on the first page, and only when both picture and text exist.
        if (translationPage.index == 0 && !pic.isNullOrBlank() && !tip.isNullOrBlank()) {
            // When shown, the first page makes the tip layout visible; the else branch hides it
            // with gone().
            binding.layoutTeacherTip.visibility = View.VISIBLE
            binding.teacherTipPic.loadImages(
                url = translationPage.npcPic
            )
            binding.teacherTipText.text = translationPage.npcText
        } else {
            binding.layoutTeacherTip.setGone()
        }

        sentenceAudioData = translationPage.sentenceAudioData
        binding.translationTvSentenceCn.text = translationPage.sentenceCn
        // Indents the sentence with six non-breaking spaces and adds a bold, coloured, 1-based
        // number in front of it; for example, index 2 shows "3. " before the English text.
        val spanned =
            Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<strong><font color=\"#00aeb3\">${translationPage.index + 1}. </font></strong>${translationPage.sentenceEn}")
        binding.translationTvSentenceEn.setContent(spanned)

        // An empty list hides the whole template-sentence section instead of showing an empty
        // container.
        if (translationPage.templateSentences.isEmpty()) {
            binding.layoutTemplateSentence.setGone()
        } else {
            binding.layoutTemplateSentence.visibility = View.VISIBLE
            renderTemplateSentences(binding.templateSentenceContainer, translationPage.templateSentences)
        }

        if (translationPage.expression.isBlank()) {
            binding.layoutImportExpress.setGone()
        } else {
            binding.layoutImportExpress.visibility = View.VISIBLE
            // The expression is first turned into highlight HTML, then parsed into styled text for
            // the selectable view.
            val html = HtmlTextFormatter.formatHighlights(translationPage.expression)
            val exprs = Html.fromHtml(html)
            binding.translationTvExpression.setContent(exprs)
        }
    }

    /**
     * Applies the builder to a new listener object and replaces the old one entirely, so any
     * callback the builder does not set becomes null.
     */
    fun configureListeners(listenerBuilder: TemplatePageListeners.() -> Unit) {
        val newListeners = TemplatePageListeners().apply(listenerBuilder)
        listeners = newListeners
    }

    private fun renderTemplateSentences(container: ViewGroup, templateSentences: List<TemplateSentence>) {
        // Clears the previous page's rows so that rebinding does not append duplicates.
        container.removeAllViews()
        templateSentences.forEach { sentence ->
            val inflater =
                rootView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val sentenceBinding =
                BizPgLorvoDexLayoutTempalteSentenceBinding.inflate(inflater, container, false)
            sentenceBinding.templateSentenceLabel.text = sentence.label
            // Each row shows the English line followed by the Chinese line.
            sentenceBinding.templateSentenceContent.text = sentence.en + "\n" + sentence.cn
            container.addView(sentenceBinding.root)
        }
    }

}
