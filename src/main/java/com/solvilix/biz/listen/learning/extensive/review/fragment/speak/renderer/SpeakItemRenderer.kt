/*
 * Renders one sentence card in a spoken-practice review list, switching between a compact
 * collapsed look and an expanded look with translation, like, hide-text, record and playback
 * controls. All card state lives in the mutable SpeakItemData; the renderer only reads it and
 * forwards taps to SpeakItemListener, so the owner must change the data and rebind to see any
 * effect. onBind picks the collapsed or expanded path from isSelected, and the expanded path runs
 * the content, footer, recording and playback binders in that order. A payload equal to the
 * current phrase result lets a rebind refresh only the highlighted sentence text.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak.renderer

import android.graphics.drawable.AnimationDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.talvobex.speaking.biz.aispeak.se.ISpeechEngine
import com.solvilix.biz.common.utils.TypefaceUtils
import com.solvilix.biz.listen.learning.common.cview.WordSelectionViewV2
import com.solvilix.biz.listen.learning.common.model.SentenceTrain
import com.solvilix.biz.listen.learning.common.model.SpeakSentenceRecord
import com.solvilix.biz.listen.learning.databinding.BizListenLearningItemSpeakCardV2Binding
import com.solvilix.biz.listen.learning.extensive.practice.speak.SpeakMode
import com.solvilix.biz.listen.learning.extensive.review.fragment.speak.ExtensiveSpeakFragmentV2
import com.solvilix.ui.cview.rv.ext.BindRenderer
import fontsize.FontSizeSettings
import toast.Toasts
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import res.ListenColors
import res.ListenDrawables
import rv.ArticleView
import rv.RendererData
import speech.SpeechResultHelper

/**
 * Every field below is computed once when the holder is built, so a later font-size setting change
 * only reaches holders created after it.
 */
class SpeakItemRenderer(binding: BizListenLearningItemSpeakCardV2Binding) :
    ArticleView<BizListenLearningItemSpeakCardV2Binding, SpeakItemRenderer.SpeakItemData>(binding) {

    private val spokenHighlighter = SpeechResultHelper(getContext())
    private val typeface = TypefaceUtils.getTypeface(getContext(), "Roboto-Regular.otf")
    /**
     * sizeIndex indexes both size arrays in the companion, which hold five entries, so the level
     * must lie in 0..4; at level 2 the sentence is 18sp and the translation 15sp.
     */
    private val sizeIndex = FontSizeSettings.getLevel(getContext())
    private val translationTextSize = translationTextSizes[sizeIndex]
    private val contentTextSize = contentTextSizes[sizeIndex]
    /**
     * Both colours are resolved once and reused to tint the current score in bindFooterButtons,
     * where a score below 70 takes red and 70 or more takes green.
     */
    private val redColor = ContextCompat.getColor(getContext(), ListenColors.biz_listen_learning_color_ff6056_dc5d5d)
    private val greenColor = ContextCompat.getColor(getContext(), ListenColors.biz_listen_learning_color_14cca7_14b191)

    init {
        binding.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize)
        binding.translationContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, translationTextSize)
        binding.content.typeface = typeface
        binding.content.enableClickedSelection = true
        // The glow view reports a boolean, and the next-indicator is visible exactly while that
        // boolean is true, so it follows the startGlow and stopGlow calls in bindUnselectedState.
        binding.cardGlow.setListener {
            binding.indicatorNext.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    /**
     * The vars are changed by the listener's owner between binds and only read here; as a data
     * class, equality covers every constructor property, including the listener and the global
     * user data.
     */
    @BindRenderer(SpeakItemRenderer::class)
    data class SpeakItemData(
        val sentence: SentenceTrain,
        var record: SpeakSentenceRecord?,
        var isSelected: Boolean = false,
        var isGlowing: Boolean = false,
        var isTranslationShown: Boolean = false,
        // 0 idle, 1 recording, 2 preparing, 3 scoring
        var recordingState: Int = 0,
        var speechResult: ISpeechEngine.PhraseResult? = null,
        val listener: SpeakItemListener,
        val isFreeSentence: Boolean,
        val global: ExtensiveSpeakFragmentV2.UserData,
        // 0 idle, 1 playing, 2 finished
        var playbackState: Int = 0,
        var userRecordState: Int = 0
    ) : RendererData() {

        companion object {
            /**
             * Pinning the format to GMT means a parsed date of 1970-01-01 yields an epoch offset
             * with no local time-zone shift; one instance is shared by every item.
             */
            private val TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("GMT")
            }
        }

        /**
         * Starts true when there is no record yet, so a never-spoken sentence begins hidden in
         * repeat mode; the renderer itself never writes this flag.
         */
        var isHideContent = this.record == null
        /**
         * Both times are millisecond offsets from midnight, and a null start or end gives 0.
         */
        val startTime = parseTimeOfDay(sentence.start)
        val endTime = parseTimeOfDay(sentence.end)
        /**
         * Two builders over the same reference text keep the colouring from a stored record
         * (spokenContent) apart from the colouring of a live phrase result (spokenContentDisplay).
         */
        val spokenContent = SpeechResultHelper.ReviewHeaderItemBuilder(
            sentence.spokenReferenceContent)
        val spokenContentDisplay = SpeechResultHelper.ReviewHeaderItemBuilder(
            sentence.spokenReferenceContent)

        // Converts a time of day into milliseconds since midnight (GMT)
        private fun parseTimeOfDay(timeOfDay: String?): Long {
            if (timeOfDay == null) return 0L
            // Prefixing the epoch date turns a time of day into epoch millis directly:
            // "00:01:02,500" parses to 62500. Text that does not match the pattern makes
            // SimpleDateFormat.parse throw ParseException.
            return TIME_FORMAT.parse("1970-01-01 $timeOfDay").time
        }

        override fun toString(): String {
            // Prints only the sentence text and the two flags, leaving out the listener, record
            // and global data.
            return "Data(sentence=${sentence.content}, isSelected=$isSelected, indicator=$isGlowing)"
        }
    }

    interface SpeakItemListener {
        fun onSentenceSelected(data: SpeakItemData)
        fun onWordSelected(word: String, data: SpeakItemData, selection: WordSelectionViewV2.Selection2?)
        fun onPlayToggle(data: SpeakItemData)
        fun onTranslationToggle(data: SpeakItemData)
        fun onHideContentToggle(data: SpeakItemData)
        fun onRecordClick(data: SpeakItemData)
        fun onStopRecording(data: SpeakItemData)
        fun playUserAudio(data: SpeakItemData, key: String?, url: String?)
        fun onLikeToggle(data: SpeakItemData)
    }

    /**
     * Calls l() on the wave view and stops the recognizing frame animation before the holder is
     * reused, so a recycled card does not keep a running frame animation.
     */
    override fun onRecycled() {
        binding.containerSpeakRecording.waveLine.cancelAnimation()
        stopRecognizingAnimation()
        super.onRecycled()
    }

    override fun onBind(data: SpeakItemData) {
        // Selection decides the layout: a collapsed card shows the sentence and a score badge, the
        // expanded card adds the detail container with its controls.
        if (!data.isSelected) {
            bindUnselectedState(data)
        } else {
            bindSelectedState(data)
        }
    }

    override fun onBindWithPayloads(data: SpeakItemData, payload: List<Any>?) {
        if (!data.isSelected) {
            super.onBindWithPayloads(data, payload)
        } else {
            data.speechResult?.let {
                // contains compares with equals, so only a payload holding the item's current
                // phrase result limits the redraw to the sentence highlighting; any other payload,
                // or a null result, goes to the parent's handling.
                if (payload?.contains(it) == true) {
                    bindSpeechResult(data)
                    return
                }
            }
            super.onBindWithPayloads(data, payload)
        }
    }

    private fun bindUnselectedState(data: SpeakItemData) {
        binding.content.wordSelectable = false
        data.record?.let {
            // On a collapsed card only the stored record colours the text; a live phrase result is
            // ignored here.
            spokenHighlighter.applyRecord(data.spokenContent, it)
        }
        // The collapsed sentence always passes false as the second argument, whereas the expanded
        // path passes true for hidden text in repeat mode.
        binding.content.setContentWithShadow(data.spokenContent.build(), false)
        binding.content.setMinLines(1)
        binding.content.setTextColor(ContextCompat.getColor(getContext(), ListenColors.biz_listen_learning_color_cccccc))
        binding.content.onWordSelectedListener = null
        binding.containerDetail.visibility = View.GONE

        if (data.record != null) {
            binding.content.foregroundEnable = false
            binding.containerScore.visibility = View.VISIBLE
            binding.score.text = data.record?.score.toString()
            // The record was checked non-null just above; a score of 69 gives the red badge, 70
            // the green one.
            if (data.record!!.score < 70) {
                binding.containerScore.background = ContextCompat.getDrawable(
                    getContext(), ListenDrawables.biz_listen_learning_icon_extensive_speak_card_rectangle_red)
            } else {
                binding.containerScore.background = ContextCompat.getDrawable(
                    getContext(), ListenDrawables.biz_listen_learning_icon_extensive_speak_card_rectangle_green)
            }
        } else {
            // Without a record, foregroundEnable is on only in REPEAT mode.
            binding.content.foregroundEnable = data.global.setting.speakMode == SpeakMode.REPEAT
            binding.containerScore.visibility = View.GONE
        }
        binding.containerDetail.visibility = View.GONE
        binding.containerSpeakRecording.waveLine.cancelAnimation()
        stopRecognizingAnimation()
        // On a collapsed card the trial tag shows only for a non-VIP user on a non-free sentence
        // with no record yet; the expanded card ignores the record.
        binding.tagExp.visibility = if (!data.global.userProfile.isVip &&
            !data.isFreeSentence && data.record == null) View.VISIBLE else View.GONE

        if (data.isGlowing) {
            binding.cardGlow.visibility = View.VISIBLE
            binding.cardGlow.startGlow()
        } else {
            binding.cardGlow.visibility = View.GONE
            binding.cardGlow.stopGlow()
        }

    }

    /**
     * Score and glow are cleared first; bindFooterButtons later sets containerScore to INVISIBLE,
     * and that later value is the one that stays.
     */
    private fun bindSelectedState(data: SpeakItemData) {
        binding.containerScore.visibility = View.GONE
        binding.cardGlow.visibility = View.GONE
        binding.cardGlow.stopGlow()

        binding.containerDetail.visibility = View.VISIBLE
        bindContent(data)
        bindFooterButtons(data)
        bindRecording(data)
        bindPlayback(data)
        binding.tagExp.visibility = if (!data.global.userProfile.isVip && !data.isFreeSentence)
            View.VISIBLE else View.GONE
    }

    private fun bindFooterButtons(data: SpeakItemData) {
        binding.containerScore.visibility = View.INVISIBLE

        if (data.isTranslationShown) {
            binding.translationContent.visibility = View.VISIBLE
            binding.cbTranslation.setImageResource(ListenDrawables.biz_listen_learning_icon_speak_translate_enable)
            binding.translationContent.text = data.sentence.translation
        } else {
            binding.translationContent.visibility = View.GONE
            binding.cbTranslation.setImageResource(ListenDrawables.biz_listen_learning_icon_speak_translate_disable)
        }
        // Listeners are reassigned on every bind so each captures the data object currently bound
        // to this reused holder.
        binding.cbTranslation.setOnClickListener {
            data.listener.onTranslationToggle(data)
        }

        binding.cbLike.setImageResource(
            if (data.sentence.like) ListenDrawables.biz_listen_learning_icon_listen_practice_sentence_like
            else ListenDrawables.biz_listen_learning_icon_listen_practice_sentence_unlike)
        binding.cbLike.setOnClickListener { data.listener.onLikeToggle(data) }

        // The hide-text button exists only outside SPEAK mode, matching that isHideContent only
        // takes effect in REPEAT mode.
        if (data.global.setting.speakMode == SpeakMode.SPEAK) {
            binding.cbHideContent.visibility = View.GONE
        } else {
            binding.cbHideContent.visibility = View.VISIBLE
            binding.cbHideContent.setImageResource(
                if (data.isHideContent) ListenDrawables.biz_listen_learning_icon_speak_hide_content_enable
                else ListenDrawables.biz_listen_learning_icon_speak_hide_content_disable)
            binding.cbHideContent.setOnClickListener { data.listener.onHideContentToggle(data) }
        }

        // The current score shows only when a record exists and recordingState is 0; while
        // recording, preparing or scoring it stays INVISIBLE, keeping its layout space.
        if (data.record == null) {
            binding.containerScoreNow.visibility = View.INVISIBLE
        } else if (data.recordingState != 0) {
            binding.containerScoreNow.visibility = View.INVISIBLE
        } else {
            binding.containerScoreNow.visibility = View.VISIBLE
            if (data.record!!.score < 70) {
                binding.scoreNow.setTextColor(redColor)
                binding.scoreNowUnit.setTextColor(redColor)
            } else {
                binding.scoreNow.setTextColor(greenColor)
                binding.scoreNowUnit.setTextColor(greenColor)
            }
            binding.scoreNow.text = data.record?.score.toString()
        }
    }

    private fun bindRecording(data: SpeakItemData) {
        // Idle hides the whole recording panel and returns early, so the idle branch further down
        // is never reached from this method.
        if (data.recordingState == 0) {
            binding.containerSpeakRecording.root.visibility = View.GONE
            return
        }

        binding.containerSpeakRecording.root.visibility = View.VISIBLE
        // Preparing (2) and scoring (3) share one layout with the wave hidden and the frame
        // animation running, differing only in status text; recording (1) loads record.json into
        // the wave view, calls x(), and shows the stop button.
        if (data.recordingState == 2) {
            binding.containerSpeakRecording.waveLine.cancelAnimation()
            startRecognizingAnimation()
            binding.containerSpeakRecording.indicator.text = "录音准备中"
            binding.containerSpeakRecording.containerIndicator.visibility = View.VISIBLE
            binding.containerSpeakRecording.ivStop.visibility = View.GONE
            binding.containerSpeakRecording.llWave.visibility = View.GONE
        } else if (data.recordingState == 1) {
            binding.containerSpeakRecording.waveLine.setAnimation("ai_speak/record.json")
            binding.containerSpeakRecording.waveLine.playAnimation()
            stopRecognizingAnimation()
            binding.containerSpeakRecording.containerIndicator.visibility = View.GONE
            binding.containerSpeakRecording.ivStop.visibility = View.VISIBLE
            binding.containerSpeakRecording.llWave.visibility = View.VISIBLE
        } else if (data.recordingState == 0) {
            binding.containerSpeakRecording.waveLine.cancelAnimation()
            stopRecognizingAnimation()
            binding.containerSpeakRecording.containerIndicator.visibility = View.GONE
            binding.containerSpeakRecording.ivStop.visibility = View.GONE
            binding.containerSpeakRecording.llWave.visibility = View.GONE
        } else if (data.recordingState == 3) {
            binding.containerSpeakRecording.waveLine.cancelAnimation()
            startRecognizingAnimation()
            binding.containerSpeakRecording.indicator.text = "正在评分"
            binding.containerSpeakRecording.containerIndicator.visibility = View.VISIBLE
            binding.containerSpeakRecording.ivStop.visibility = View.GONE
            binding.containerSpeakRecording.llWave.visibility = View.GONE
        }
        // The stop icon and listener are set for every non-idle state, though the button is
        // visible only while recording.
        binding.containerSpeakRecording.ivStop.setImageResource(ListenDrawables.biz_listen_learning_icon_extensive_speak_record_stop)
        binding.containerSpeakRecording.ivStop.setOnClickListener {
            data.listener.onStopRecording(data)
        }
    }

    private fun startRecognizingAnimation() {
        // The safe cast makes this a no-op when the image does not hold an AnimationDrawable.
        val anim = binding.containerSpeakRecording.ivRecognizing.drawable as? AnimationDrawable
        anim?.start()
    }

    private fun stopRecognizingAnimation() {
        val anim = binding.containerSpeakRecording.ivRecognizing.drawable as? AnimationDrawable
        anim?.stop()
    }

    private fun bindSpeechResult(data: SpeakItemData) {
        if (data.speechResult != null) {
            // A live phrase result takes precedence over the stored record; the text is hidden
            // only when isHideContent is set in REPEAT mode.
            spokenHighlighter.applyPhraseResult(data.spokenContentDisplay, data.speechResult!!)
            binding.content.setContentWithShadow(
                data.spokenContentDisplay.build(),
                data.isHideContent && data.global.setting.speakMode == SpeakMode.REPEAT
            )
        } else {
            if (data.record != null) {
                spokenHighlighter.applyRecord(data.spokenContent, data.record!!)
            }
            binding.content.setContentWithShadow(
                data.spokenContent.build(),
                data.isHideContent && data.global.setting.speakMode == SpeakMode.REPEAT
            )
        }
    }

    /**
     * Runs before the footer, recording and playback binders and makes words tappable only on the
     * expanded card.
     */
    private fun bindContent(data: SpeakItemData) {
        binding.content.wordSelectable = true
        binding.content.foregroundEnable = false
        binding.content.setMinLines(2)
        binding.content.setTextColor(ContextCompat.getColor(getContext(), ListenColors.biz_listen_learning_color_333333))

        // Shown when a user without VIP taps a locked sentence.
        val selectLimitTip = {
            Toasts.show(getContext(), "会员专享，加入会员可解锁", Gravity.CENTER)
        }

        bindSpeechResult(data)
        binding.content.onWordSelectedListener = object : WordSelectionViewV2.OnWordSelectedListener {

            override fun onBlankTapped(view: WordSelectionViewV2) {
                // Acts only on a card that is not selected and not recording; VIP users or free
                // sentences reach onSentenceSelected, others get the toast.
                if (!data.isSelected && data.recordingState != 1) {
                    if (data.global.userProfile.isVip || data.isFreeSentence) {
                        data.listener.onSentenceSelected(data)
                    } else {
                        selectLimitTip()
                    }
                }
            }

            override fun onWordLongPressed(view: WordSelectionViewV2, word: String?) {
                val selection = view.selection
                // When lookup is blocked, the highlight the view just made is removed and the
                // listener never receives the word.
                if (isSelectionDisabled(data)) {
                    selection?.removeHighlight()
                    return
                }
                if (word != null) {
                    data.listener.onWordSelected(word, data, selection)
                }
            }

            override fun onWordTapped(view: WordSelectionViewV2, word: String) {
                // A tap goes through the long-press handler, so both gestures obey the same
                // checks.
                onWordLongPressed(view, word)
            }

        }
    }

    // Word lookup is blocked while unselected, recording, or when the text is hidden in repeat mode
    private fun isSelectionDisabled(data: SpeakItemData): Boolean {
        // For example, a selected idle card with hidden text in SPEAK mode still allows lookup,
        // because hiding only counts in REPEAT mode.
        return !data.isSelected ||
            data.recordingState != 0 ||
            (data.isHideContent && data.global.setting.speakMode == SpeakMode.REPEAT)
    }

    private fun bindPlayback(data: SpeakItemData) {
        // This panel shows only when recordingState is 0 and the recording panel only when it is
        // not, so the two never appear together.
        if (data.recordingState != 0) {
            binding.containerSpeakPlayback.root.visibility = View.GONE
            return
        }

        binding.containerSpeakPlayback.root.visibility = View.VISIBLE
        // A playbackState outside 0..2 leaves the text and icon from the previous bind on this
        // holder.
        when (data.playbackState) {
            0 -> {
                binding.containerSpeakPlayback.playbackText.text = "播放"
                binding.containerSpeakPlayback.audio.setImageResource(ListenDrawables.biz_listen_learning_icon_extensive_speak_play_btn_v2)
            }
            1 -> {
                binding.containerSpeakPlayback.playbackText.text = "结束"
                binding.containerSpeakPlayback.audio.setImageResource(ListenDrawables.biz_listen_learning_icon_extensive_speak_stop_btn)
            }
            2 -> {
                binding.containerSpeakPlayback.audio.setImageResource(ListenDrawables.biz_listen_learning_icon_extensive_speak_replay_btn)
                binding.containerSpeakPlayback.playbackText.text = "再听一遍"
            }
        }
        binding.containerSpeakPlayback.audio.setOnClickListener {
            data.listener.onPlayToggle(data)
        }

        binding.containerSpeakPlayback.record.setOnClickListener {
            data.listener.onRecordClick(data)
        }

        // Without a record, the user-audio button loses its listener and shows the inactive icon,
        // and the record button reads as a first recording.
        if (data.record == null) {
            binding.containerSpeakPlayback.recordText.text = "点击录音"
            binding.containerSpeakPlayback.user.setOnClickListener(null)
            binding.containerSpeakPlayback.user.setImageResource(
                ListenDrawables.biz_listen_learning_icon_extensive_speak_my_record_btn_inactive)
        } else {
            binding.containerSpeakPlayback.recordText.text = "重新录音"
            bindUserAudioIcon(data.userRecordState, binding.containerSpeakPlayback.user)
            // Key and URL are passed as they are, possibly null, and the listener decides how to
            // play them.
            binding.containerSpeakPlayback.user.setOnClickListener {
                data.listener.playUserAudio(
                    data, data.record?.userAudioKey, data.record?.userAudio)
            }
        }
    }

    private fun bindUserAudioIcon(state: Int, imageUser: ImageView) {
        // Any userRecordState other than 1, including 2, shows the static active icon.
        if (state != 1) {
            imageUser.setImageResource(
                ListenDrawables.biz_listen_learning_icon_extensive_speak_my_record_btn_active)
        } else {
            imageUser.setImageResource(
                ListenDrawables.biz_listen_learning_anim_extensive_speak_play_my_record)
            // The animation starts right after the animated drawable is set, so the icon animates
            // while state 1 is bound.
            val anim = imageUser.drawable as AnimationDrawable
            anim.start()
        }
    }

    companion object {

        /**
         * Both arrays are indexed by the font-size level; at every level the sentence text is 3sp
         * larger than the translation.
         */
        private val translationTextSizes = floatArrayOf(13f, 14f, 15f, 16f, 17f)
        private val contentTextSizes = floatArrayOf(16f, 17f, 18f, 19f, 20f)
    }

}
