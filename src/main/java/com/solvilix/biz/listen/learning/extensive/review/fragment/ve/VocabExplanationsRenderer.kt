/*
 * Binds one vocabulary-explanation list item: the word with its first sense, an explanation
 * sentence with either audio or a video clip, and a collapsible list of extended examples, with a
 * cover shown when the item is not visible. bindData stores the Data and reads the player's
 * current audio once, and every render step uses that one snapshot to decide which speaker icons
 * animate. Playback always goes through playAudio, which records the playing item on the Data so a
 * later rebind can restore the animation. Example views are inflated once per Data and cached in
 * it, so rebinding a recycled holder moves them instead of rebuilding them. Tagged sentences pass
 * through annotate, which turns vocab markers into highlight spans.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.ve

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import androidx.core.view.isVisible
import render.ArticleView
import render.ItemData
import com.solvilix.api.vocabularybook.model.Vocabulary
import com.solvilix.biz.common.UserHelper
import com.solvilix.biz.common.constant.AudioType
import com.solvilix.biz.common.utils.BdcSettingUtils
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.common.utils.ThemeHelper
import com.solvilix.biz.listen.learning.R
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi
import com.solvilix.biz.listen.learning.databinding.BizListenLearningItemExtensiveVocabExplanationBinding
import com.solvilix.biz.listen.learning.databinding.BizListenLearningItemExtensiveVocabExplanationExtExampleDetailBinding
import com.solvilix.biz.listen.learning.extensive.model.Lesson
import com.solvilix.biz.listen.learning.extensive.review.fragment.ExtensiveVocabExplanationsFragment
import com.solvilix.biz.web.WebPageIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.biz.ws.WordSelectionView
import com.solvilix.biz.ws.window.WindowAttribute
import com.solvilix.ui.cview.rv.ext.BindRenderer
import tracking.EventTracker
import java.io.File
import java.util.regex.Pattern
import audio.AudioItem
import dialog.SearchDialog
import window.WindowHost
import span.HighlightSpan

class VocabExplanationsRenderer(
    binding: BizListenLearningItemExtensiveVocabExplanationBinding
) : ArticleView<BizListenLearningItemExtensiveVocabExplanationBinding, VocabExplanationsRenderer.Data>(binding) {

    private var currentData: Data? = null
    /**
     * Last WordSelectionView in which a word was selected, shared by every bindWordSelection call
     * on this holder so a selection in another view can clear the previous one.
     */
    private var selectedView: WordSelectionView? = null

    /**
     * State that must survive view recycling lives here, in the item, because a holder can be
     * rebound to a different Data at any time.
     */
    @BindRenderer(VocabExplanationsRenderer::class)
    data class Data(
        val explanation: ExtensiveApi.VocabExplanation,
        val player: VocabPlayer,
        val dialog: SearchDialog,
        val visible: Boolean,
        val styles: ExtensiveVocabExplanationsFragment.Dimens,
        val lesson: Lesson?,
        val onAdjustScroll: (adjustY: Int) -> Unit,
    ) : ItemData() {
        /**
         * Set when playback of an item starts and reset to null when it finishes; updateAudioIcon
         * compares it with the player's current audio.
         */
        var audioItem: AudioItem? = null
        var playingTag: Any? = null
        /**
         * False shows only the first extended example; true shows all of them.
         */
        var expanded: Boolean = false
        /**
         * Example bindings owned by this item, filled on the first render and re-attached to
         * whichever holder binds this item later.
         */
        val extExampleBindings: ArrayList<BizListenLearningItemExtensiveVocabExplanationExtExampleDetailBinding> =
            ArrayList()
    }

    override fun bindData(data: Data) {
        currentData = data

        // Read once so the word, explanation and example icons are all compared against the same
        // snapshot.
        val currentAudio = data.player.currentAudio()
        renderVocab(data, currentAudio)
        renderExplanation(data, currentAudio)

        binding.containerDetail.detail.text = data.explanation.explanation
        binding.containerDetail.detail.setTextSize(data.styles.subtitleSize)

        renderExtExamples(data, currentAudio)

        binding.containerCover.run {
            // The cover is shown exactly when the item is not visible, hiding the content beneath
            // it.
            root.isVisible = !data.visible
            goToPurchase.setOnClickListener {
                context.startActivity(
                    WebPageIntentBuilder(context)
                        .setUrl("https://short.example/t/Uyo")
                        .setHandler(DefaultWebViewListener::class.java)
                        .build()
                )
                EventTracker.getInstance().event("Listen_WordDetail_Click")
                    .put("icon_name", "付款点击")
                    .send()
            }
        }
    }

    private fun renderExplanation(
        data: Data,
        currentAudio: AudioItem?
    ) = binding.containerOriginalText.run {
        // With no explanation sentence, both the sentence block and its translation are hidden and
        // nothing else in this block runs; the lines below rely on the sentence being non-null.
        if (data.explanation.explanationSentence == null) {
            containerExplanation.isVisible = false
            transition.isVisible = false
            return@run
        } else {
            containerExplanation.isVisible = true
            transition.isVisible = true
        }

        // True selects the highlight span variant that sets a text colour as well as a background.
        bindWordSelection(data, explanation, annotate(data.explanation.explanationSentence.taggedSentence, true))

        val explanationAudioUrl = data.explanation.explanationSentence.audio
        // The URL string doubles as the icon tag.
        updateAudioIcon(data, explanationAudio, currentAudio, explanationAudioUrl)
        explanationAudio.setOnClickListener {
            val audio = AudioItem.Builder().url(data.explanation.explanationSentence.audio).build()
            playAudio(data, explanationAudio, audio, explanationAudioUrl)
        }
        this.transition.text = data.explanation.explanationSentence.translation
        this.transition.setTextSize(data.styles.noteSize)

        // A null lesson or a lesson whose audio flag is null or true both give audio-only mode;
        // only an explicit false shows the video.
        if (data.lesson?.audio != false) {
            // 只有音频
            cvVideo.isVisible = false
            explanationAudio.isVisible = true
        } else {
            cvVideo.isVisible = true
            explanationAudio.isVisible = false

            // Preloads the lesson video positioned at the sentence's start time.
            data.lesson?.let { lesson ->
                data.player.loadVideo(
                    buildAudioItem(context, lesson),
                    videoView,
                    data.explanation.explanationSentence.startTime
                )
            }

            videoView.setOnClickListener {
                data.player.stop()
            }
            // Plays only the clip between the sentence's start and end times, hiding the
            // controller overlay while it plays and showing it again when it finishes.
            ivPlay.setOnClickListener {
                data.lesson?.let { lesson ->
                    data.player.playVideo(
                        buildAudioItem(context, lesson),
                        videoView,
                        data.explanation.explanationSentence.startTime,
                        data.explanation.explanationSentence.endTime,
                        object : VocabPlayer.Listener {
                            override fun onStart() {
                                flControllerRoot.isVisible = false
                            }

                            override fun onFinish() {
                                flControllerRoot.isVisible = true
                            }
                        }
                    )
                }
            }
        }
    }

    private fun renderVocab(
        data: Data,
        currentAudio: AudioItem?
    ) = binding.containerVocab.run {
        word.text = data.explanation.vocabWithSenses.word
        word.setTextSize(data.styles.titleSize)
        // Null or empty senses hide the definition row; otherwise only senses[0] is shown, so a
        // word with three senses still displays one.
        if (data.explanation.vocabWithSenses.senses.isNullOrEmpty()) {
            containerDefinition.isVisible = false
        } else {
            containerDefinition.isVisible = true
            data.explanation.vocabWithSenses.senses[0].let { sense ->
                pos.text = sense.pos
                definition.text = sense.definitionCn
                definition.setTextSize(data.styles.subtitleSize)
                // The sound object is the tag, while the actual URL list is picked by accent
                // setting only when the icon is clicked.
                val wordUrl = data.explanation.vocabWithSenses.sound
                updateAudioIcon(data, wordAudio, currentAudio, wordUrl)
                wordAudio.setOnClickListener {
                    val item = AudioItem.Builder()
                        .urls(vocabAudioUrls(it.context, data.explanation.vocabWithSenses.sound))
                        .build()
                    playAudio(data, wordAudio, item, wordUrl)
                }
            }
        }
    }

    private fun renderExtExamples(
        data: Data,
        currentAudio: AudioItem?
    ) = binding.containerExtExample.run {
        if (data.explanation.extExamples.isNullOrEmpty()) {
            root.isVisible = false
        } else {
            root.isVisible = true
            // Emptied first; the cached views are re-added below, so no example appears twice.
            container.removeAllViews()

            // Inflation happens only while the cache is empty, so each Data inflates its examples
            // once; attachToParent true puts each view into the container immediately.
            if (data.extExampleBindings.isEmpty()) {
                // init views
                val inflater = LayoutInflater.from(root.context)
                data.explanation.extExamples.forEachIndexed { index, extExample ->
                    val b = BizListenLearningItemExtensiveVocabExplanationExtExampleDetailBinding.inflate(
                        inflater,
                        container,
                        true
                    )
                    b.pos.text = extExample.pos
                    b.definition.text = extExample.senseCn
                    b.rating.rating = extExample.star
                    b.cn.text = extExample.contentCn
                    bindWordSelection(data, b.en, annotate(extExample.contentEn))
                    b.source.text = "来源 | " + extExample.sourceName
                    // Hides the divider after the last example; with three examples, dividers show
                    // at index 0 and 1 only.
                    b.line.isVisible = index != data.explanation.extExamples.size - 1
                    b.extExampleAudio.setOnClickListener {
                        val player = AudioItem.Builder().url(exampleAudioUrl(b.root.context, extExample)).build()
                        playAudio(data, b.extExampleAudio, player, extExample)
                    }
                    // The example is kept as the root's tag so the loop below can pass it to
                    // updateAudioIcon as the icon tag.
                    b.root.tag = extExample
                    data.extExampleBindings.add(b)
                    b.source.setTextSize(data.styles.tagSize)
                }
            }

            // A cached view can still sit in another holder's container after recycling, and a
            // View that has a parent cannot be added elsewhere, so it is detached from its old
            // parent first; views removed by removeAllViews have a null parent and are simply
            // re-added.
            data.extExampleBindings.forEach {
                val current = it.root.parent as ViewGroup?
                if (current != container) {
                    current?.removeView(it.root)
                    container.addView(it.root)
                }
                updateAudioIcon(data, it.extExampleAudio, currentAudio, it.root.tag as ExtensiveApi.ExtExample)
                // Sizes are reapplied on every bind because the styles in the Data can differ from
                // those used at inflation.
                it.cn.setTextSize(data.styles.noteSize)
                it.en.setTextSize(data.styles.hintSize)
                it.source.setTextSize(data.styles.tagSize)
            }

            // Re-set on every bind so the click toggles the Data currently bound, not an earlier
            // one.
            expandSwitch.setOnClickListener { this@VocabExplanationsRenderer.toggleExpand(data) }

            updateExpandSwitch(data)
        }
    }

    /**
     * Collapsed shows only child 0; with three children and expanded false, children 1 and 2 are
     * hidden.
     */
    private fun updateExpandSwitch(data: Data) = binding.containerExtExample.run {
        if (data.explanation.extExamples.size <= 1) {
            expandSwitch.isVisible = false
        } else {
            expandSwitch.isVisible = true
            expandSwitch.isSelected = data.expanded
        }
        expandSwitch.isSelected = data.expanded
        for (i in 0 until container.childCount) {
            container.getChildAt(i).isVisible = data.expanded || i == 0
        }
        // Reads the first cached binding, which the caller has filled in the non-empty branch; its
        // divider shows only when more examples follow it.
        data.extExampleBindings[0].line.isVisible = data.expanded && data.extExampleBindings.size > 1
    }

    private fun bindWordSelection(data: Data, v: WordSelectionView, content: CharSequence) {
        v.content = content
        v.isWordSelectable = true
        // Selecting in a different view clears the old view's highlight before the dialog opens
        // for the new word.
        v.setOnWordSelectedListener { target, word ->
            if (target != selectedView) {
                selectedView?.clearSelection()
            }
            data.dialog.setWord(word)
            // The listener is replaced on every selection, so closing the dialog clears the
            // highlight in the latest target view.
            data.dialog.setListener(object : WindowHost.Listener {
                override fun onWindowOpened(host: WindowHost<*>?, attribute: WindowAttribute?) = Unit
                override fun onWindowClosed(host: WindowHost<*>?) {
                    target.clearSelection()
                }
            })
            selectedView = target
        }
        v.setTextSize(data.styles.hintSize)
    }

    /**
     * Logs the click, stops any current playback so only one clip plays at a time, then plays; the
     * start and finish callbacks keep data.audioItem and the icon in step.
     */
    private fun playAudio(
        data: Data,
        view: ImageView,
        audio: AudioItem,
        tag: Any
    ) {
        EventTracker.getInstance().event("Listen_WordDetail_Click").put("icon_name", "音频播放").send()
        data.player.stop()
        data.player.play(
            audio,
            object : VocabPlayer.Listener {
                override fun onStart() {
                    data.audioItem = audio
                    data.playingTag = tag
                    updateAudioIcon(data, view, audio, tag)
                }

                override fun onFinish() {
                    data.audioItem = null
                    updateAudioIcon(data, view, null, tag)
                }
            }
        )
    }

    /**
     * Shows the animated icon only when current is non-null and equal to data.audioItem; every
     * other case gets the static icon. The tag must also equal playingTag for the icon to animate.
     */
    private fun updateAudioIcon(
        data: Data,
        view: ImageView,
        current: AudioItem?,
        tag: Any?
    ) {
        if (data.audioItem != current || data.audioItem == null || data.playingTag != tag) {
            view.setImageResource(R.drawable.biz_listen_learning_icon_vocab_explanation_audio_3)
        } else {
            view.setImageResource(R.drawable.biz_listen_learning_anim_extensive_vocab_explanation_audio)
            // The resource set above is used as an animation, so the drawable is cast to
            // AnimationDrawable and started.
            val drawable = view.drawable
            (drawable as AnimationDrawable).start()
            data.audioItem = current
            data.playingTag = tag
        }
    }

    /**
     * Flips the expanded flag and re-applies visibility; collapsing shortens the item, so the list
     * is asked to scroll by the container's offset.
     */
    private fun toggleExpand(data: Data) {
        data.expanded = !data.expanded
        updateExpandSwitch(data)

        // 收起后，按容器相对根布局的偏移调整滚动
        if (!data.expanded) {
            // Sums the top offsets of the container and each ancestor below binding.root, giving
            // the container's y within the item; a container at top 20 inside a parent at top 300
            // gives adjustY 320 and onAdjustScroll(-320).
            var view: View = binding.containerExtExample.container
            var viewParent: ViewParent? = view.parent
            var adjustY = 0
            while (viewParent != binding.root) {
                adjustY += view.top
                view = viewParent as View
                viewParent = view.parent
            }
            adjustY += view.top
            data.onAdjustScroll(-adjustY)
        }
    }

    companion object {
        /**
         * Non-greedy, so "<vocab>a</vocab> b <vocab>c</vocab>" yields the two matches a and c
         * rather than one match spanning both.
         */
        private val pattern = Pattern.compile("<vocab>(.*?)</vocab>")

        fun exampleAudioUrl(context: Context, example: ExtensiveApi.ExtExample): String {
            // Chooses the UK or US recording from the user's accent setting.
            return if (BdcSettingUtils.getAudioType(context) == AudioType.UK) example.audioUk else example.audioUs
        }

        fun vocabAudioUrls(context: Context, audio: Vocabulary.Audio): List<String> =
            if (BdcSettingUtils.getAudioType(context) == AudioType.UK) audio.audioUkUrls else audio.audioUsUrls

        /** The explanation dialog's names for [annotate], [exampleAudioUrl] and [vocabAudioUrls]. */
        fun renderSentence(sentence: String): CharSequence = annotate(sentence)

        fun buildExampleAudio(context: Context, example: ExtensiveApi.ExtExample): String = exampleAudioUrl(context, example)

        fun buildWordAudio(context: Context, audio: Vocabulary.Audio): List<String> = vocabAudioUrls(context, audio)

        fun stripTags(sentence: String): String {
            if (sentence.isEmpty()) {
                return sentence
            }
            // 包含vocab标记后的句子
            val matcher = pattern.matcher(sentence)
            val buffer = StringBuffer()
            while (matcher.find()) {
                val word = matcher.group(1)
                if (word != null) {
                    matcher.appendReplacement(buffer, word)
                }
            }
            matcher.appendTail(buffer)
            return buffer.toString()
        }

        fun annotate(annotation: CharSequence, useHighlightSpan: Boolean = false): CharSequence {
            // Null or empty input is returned as-is, without spans.
            if (TextUtils.isEmpty(annotation)) {
                return annotation
            }
            val sb = SpannableStringBuilder()
            val matcher = pattern.matcher(annotation)
            // Colours are picked by night mode at call time, so text annotated before a theme
            // switch keeps the old colours.
            val textColor = if (ThemeHelper.isNightMode()) Color.parseColor("#FF4C3002") else Color.parseColor("#66FBC15F")
            val textBackground =
                if (ThemeHelper.isNightMode()) Color.parseColor("#259C84") else Color.parseColor("#28BEA0")
            // Index marks the end of the previous match, so untagged text between matches is
            // copied verbatim.
            var index = 0
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                val word = matcher.group(1)
                sb.append(annotation.subSequence(index, start))
                // P is the word's start in the output, which is shorter than the input by the tag
                // lengths; "I <vocab>ran</vocab>" gives p 2 and a span from 2 to 5.
                val p = sb.length
                sb.append(word)
                sb.setSpan(
                    if (useHighlightSpan) HighlightSpan(
                        textBackground,
                        textColor
                    ) else HighlightSpan(textBackground),
                    p,
                    sb.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                index = end
            }
            // Appends the text after the last match, or the whole input when nothing matched.
            sb.append(annotation.subSequence(index, annotation.length))
            return sb
        }

        /**
         * Without a local file, it streams lesson.res through a per-user cache directory, with a
         * file name keyed by lesson id; otherwise it plays the local file, which is known to be
         * non-empty in that branch.
         */
        private fun buildAudioItem(
            context: Context,
            lesson: Lesson,
        ): AudioItem {
            return if (TextUtils.isEmpty(lesson.localFilePath)) {
                val rootDir = File(
                    StorageUtils.getStorageDir(
                        UserHelper.getUserId(context),
                        1
                    ),
                    "extensive-cache-v2"
                )
                AudioItem.Builder()
                    .cache(rootDir, String.format("extensive-lesson-%s-v1", lesson.id))
                    .url(lesson.res)
                    .build()
            } else {
                AudioItem.Builder()
                    .localFile(lesson.localFilePath!!)
                    .build()
            }
        }
    }
}
