/*
 * Renders one sentence card in a speaking practice list. An unselected card is a dimmed summary
 * with a score badge; a selected card adds word selection, translation, like, hide-content,
 * playback and recording controls. RenderData carries the sentence, the user's saved record and
 * mutable UI state, and every click is passed to its Listener instead of changing that state here.
 * bindItem does a full bind chosen by isSelected, while bindItemPartial applies PartialUpdate
 * payloads by reason. The single animator field holds the latest transition so that a later bind
 * or unbind can cancel it.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak.renderer

import android.animation.Animator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import recycler.ArticleView
import recycler.RenderItem

import com.talvobex.speaking.biz.aispeak.se.ISpeechEngine
import com.solvilix.biz.common.utils.TypefaceCache as TypefaceUtils
import com.solvilix.biz.listen.learning.R
import com.solvilix.biz.listen.learning.common.cview.LineForegroundTextView
import com.solvilix.biz.listen.learning.common.cview.WordSelectionViewV2
import com.solvilix.biz.listen.learning.common.model.SentenceTrain
import com.solvilix.biz.listen.learning.common.model.SpeakSentenceRecord
import com.solvilix.biz.listen.learning.databinding.BizListenLearningItemSpeakCardV3Binding
import com.solvilix.biz.listen.learning.extensive.practice.speak.SpeakMode
import com.solvilix.biz.listen.learning.extensive.review.fragment.speak.ExtensiveSpeakFragmentV3
import com.solvilix.biz.listen.learning.extensive.review.fragment.speak.animateSwitch
import com.solvilix.biz.listen.learning.extensive.review.fragment.speak.animateSwitchToPlayback
import com.solvilix.biz.listen.learning.extensive.review.fragment.speak.playCardEntrance
import com.solvilix.ui.cview.rv.ext.BindRenderer
import prefs.FontSizePrefs as TextSizeLevelUtils
import app.ui.common.ToastUtils
import speech.SpeechResultHelper

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class SpeakItemRendererV2(binding: BizListenLearningItemSpeakCardV3Binding) :
    ArticleView<BizListenLearningItemSpeakCardV3Binding, SpeakItemRendererV2.RenderData>(binding) {

    /**
     * Per-card model bound to SpeakItemRendererV2. The var fields are changed by the owning code,
     * and the card is then rebound fully or through a PartialUpdate. recordingState, playbackState
     * and userRecordState are plain ints whose values pick the branches in the bind methods below.
     */
    @BindRenderer(SpeakItemRendererV2::class)
    data class RenderData(
        val sentence: SentenceTrain,
        var record: SpeakSentenceRecord?,
        var isSelected: Boolean = false,
        var translationShown: Boolean = false,
        var recordingState: Int = 0,
        var recognitionResult: ISpeechEngine.PhraseResult? = null,
        var listener: Listener,
        val isExempt: Boolean,
        var globalConfig: ExtensiveSpeakFragmentV3.UserData,
        var playbackState: Int = 0,
        var userRecordState: Int = 0,
        var userRecordCallback: ((View) -> Unit)? = null,
    ) : RenderItem() {

        /**
         * Starts hidden exactly when no record exists yet, so a sentence the user has not spoken
         * begins with its content hidden.
         */
        var isHideContent = record == null

        /**
         * Offsets in milliseconds from the start of the day, taken from the sentence's time
         * strings; a null time gives 0.
         */
        val startMillis = parseTimeOfDay(sentence.start)
        val endMillis = parseTimeOfDay(sentence.end)

        /**
         * Prefixes the epoch date so the parsed instant in GMT equals the time of day, e.g.
         * "00:01:02,500" parses to 62500 ms. A string that does not match the pattern makes parse
         * throw while the data object is being built.
         */
        private fun parseTimeOfDay(time: String?): Long {
            if (time == null) return 0
            return timeFormat.parse("1970-01-01 $time").time
        }

        /**
         * Logs at most the first 10 characters of the sentence; coerceAtMost keeps substring in
         * range for shorter text.
         */
        override fun toString(): String {
            return "Data(sentence=${sentence.content.substring(0, 10.coerceAtMost(sentence.content.length))}, isSelected=$isSelected"
        }

        companion object {
            /**
             * One formatter shared by every RenderData instance, with its zone fixed to GMT so the
             * device time zone cannot shift the offsets.
             */
            private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.US).apply {
                this.timeZone = TimeZone.getTimeZone("GMT")
            }
        }

        /**
         * displayText and realtimeText are separate Content objects built from the same reference
         * text. Scoring from a saved record writes into displayText, and live recognition writes
         * into realtimeText, so neither overwrites the other.
         */
        val displayText = SpeechResultHelper.Content(sentence.spokenReferenceContent)

        val realtimeText = SpeechResultHelper.Content(sentence.spokenReferenceContent)
    }

    /**
     * Payload for bindItemPartial; reason must be one of the strings matched there, or binding
     * throws.
     */
    data class PartialUpdate(private val data: RenderData, val reason: String)

    /**
     * Callbacks the renderer fires from its click and selection handlers; each receives the
     * RenderData the card is bound to.
     */
    interface Listener {

        fun onWordSelected(data: String, position: RenderData, selection: WordSelectionViewV2.Selection2?)

        fun onRecordClick(data: RenderData)

        fun onPlayClick(data: RenderData)

        fun onLikeClick(data: RenderData)

        fun onTranslationClick(data: RenderData)

        fun onHideContentClick(data: RenderData)

        fun onUserAudioClick(data: RenderData, userRecordKey: String?, userRecord: String?)

        fun onStopRecordClick(data: RenderData)

        fun onWordSelectionStart(data: RenderData)
    }

    private val spokenTextHelper = SpeechResultHelper(context)

    private val typeface: Typeface = TypefaceUtils.getTypeface(
        context,
        "Roboto-Regular.otf"
    )

    /**
     * The level indexes both size arrays in the companion object, so it must be in 0..4.
     */
    private val textSizeLevel = TextSizeLevelUtils.getLevel(context)
    private val translationTextSize = translationTextSizes[textSizeLevel]
    private val contentTextSize = contentTextSizes[textSizeLevel]

    /**
     * Tint applied only to unselected cards; showBoundSelected clears it by passing null.
     */
    private val backgroundTint = ColorStateList.valueOf(
        binding.root.context.resources.getColor(R.color.biz_listen_learning_color_f4f4f6_131313)
    )

    /**
     * Word selection stays off unless the card is selected and recordingState is 0. It also stays
     * off when content is hidden in REPEAT mode, e.g. a selected, idle card with hidden content in
     * REPEAT is still disabled.
     */
    private fun isSelectionDisabled(
        data: RenderData
    ): Boolean {
        return !data.isSelected || data.recordingState != 0 || (data.isHideContent && data.globalConfig.setting.speakMode == SpeakMode.REPEAT)
    }

    /**
     * Sizes and typeface are set once per view holder, since they depend only on the context and
     * not on the bound data.
     */
    init {
        binding.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize)
        binding.translationContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, translationTextSize)
        binding.content.typeface = typeface
        binding.content.enableClickedSelection = true
        binding.content.shadowStyle = LineForegroundTextView.ShadowStyle.LINE_STYLE
    }

    /**
     * Resets every view a selected bind may have changed, because a recycled holder may still show
     * the selected layout.
     */
    private fun bindUnselected(data: RenderData) {
        binding.root.background.setTintList(backgroundTint)
        binding.content.wordSelectable = false
        binding.space.isVisible = false
        // Scores the display text against the saved record before it is shown; without a record
        // the plain reference text is used.
        if (data.record != null) {
            spokenTextHelper.bindReference(data.displayText, data.record!!)
        }
        binding.content.setContentWithShadow(data.displayText.toSpannable(), false)
        binding.content.minLines = 1
        binding.content.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.biz_listen_learning_color_cccccc
            )
        )
        binding.content.onWordSelectedListener = null
        binding.containerDetail.isVisible = false

        // With a record the badge shows the score, and a score below 70 sets the badge's selected
        // state. Without a record, the content foreground is enabled only in REPEAT mode.
        if (data.record != null) {
            binding.content.foregroundEnable = false
            binding.score.isVisible = true
            binding.score.text = "${data.record!!.score}"
            binding.score.isSelected = data.record!!.score < 70
        } else {
            binding.content.foregroundEnable = data.globalConfig.setting.speakMode == SpeakMode.REPEAT
            binding.score.isVisible = false
        }

        binding.containerDetail.isVisible = false
        binding.containerSpeakRecording.waveLine.cancelAnimation()
        stopRecognizingAnimation()

        // Tag shown only to non-VIP, non-exempt users
        binding.tagExp.apply {
            // Unlike the selected layout, the unselected tag is also hidden once a record exists.
            isVisible = !data.globalConfig.profile.isVip && !data.isExempt && data.record == null
        }

        binding.root.alpha = .6f
    }

    /**
     * Clears the tint, restores full opacity, then binds text, side controls, recording overlay
     * and playback panel in that order.
     */
    private fun showBoundSelected(data: RenderData) {
        binding.root.background.setTintList(null)
        binding.root.alpha = 1f
        binding.score.isVisible = false
        binding.containerDetail.isVisible = true
        binding.space.isVisible = true
        bindWordSelection(data)
        bindControlsPlayback(data)
        bindRecordingState(data)
        bindPlaybackControls(data)

        // Tag shown only to non-VIP, non-exempt users
        binding.tagExp.apply {
            isVisible =
                !data.globalConfig.profile.isVip && !data.isExempt
        }
    }

    /**
     * Requires a non-null record; both callers check this first. The tint is one of two colors
     * chosen by the same 70 threshold as the badge.
     */
    private fun showPlaybackScore(data: RenderData) {
        binding.containerSpeakPlayback.score.isVisible = true
        binding.containerSpeakPlayback.score.background.setTint(if (data.record!!.score < 70) 0xEBFD903D.toInt() else 0xFF17D4A1.toInt())
        binding.containerSpeakPlayback.score.text = "${data.record!!.score}"
    }

    /**
     * Runs only while both the recording panel and its recording container are visible. It then
     * animates from the recording container to the indicator and returns true to end the partial
     * update.
     */
    private fun bindTranslationRecording(data: RenderData): Boolean {
        if (!binding.containerSpeakRecording.root.isVisible) return false
        if (!binding.containerSpeakRecording.containerRecording.isVisible) return false
        animator = animateSwitch(
            binding.containerSpeakRecording.containerIndicator,
            binding.containerSpeakRecording.containerRecording
        )

        return true
    }

    /**
     * Hides the top score badge, since a selected card shows its score inside the playback panel
     * instead.
     */
    private fun bindControlsPlayback(data: RenderData) {
        binding.score.isInvisible = true
        bindTranslation(data)

        binding.cbTranslation.setOnClickListener {
            data.listener.onTranslationClick(data)
        }
        binding.cbLike.setImageResource(
            if (data.sentence.like)
                R.drawable.biz_listen_learning_icon_listen_practice_sentence_like
            else
                R.drawable.biz_listen_learning_icon_listen_practice_sentence_unlike
        )
        binding.cbLike.setOnClickListener {
            data.listener.onLikeClick(data)
        }
        // SPEAK mode has no hide-content toggle; the other modes show it with an icon that mirrors
        // isHideContent.
        if (data.globalConfig.setting.speakMode == SpeakMode.SPEAK) {
            binding.cbHideContent.isVisible = false
        } else {
            binding.cbHideContent.isVisible = true
            binding.cbHideContent.setImageResource(
                if (data.isHideContent)
                    R.drawable.biz_listen_learning_icon_speak_hide_content_enable
                else
                    R.drawable.biz_listen_learning_icon_speak_hide_content_disable
            )
            binding.cbHideContent.setOnClickListener {
                data.listener.onHideContentClick(data)
            }
        }
        // The playback score appears only when a record exists and recordingState is 0; otherwise
        // it keeps its space but stays invisible.
        if (data.record == null) {
            binding.containerSpeakPlayback.score.isInvisible = true
        } else {
            if (data.recordingState != 0) {
                binding.containerSpeakPlayback.score.isInvisible = true
            } else {
                showPlaybackScore(data)
            }
        }
    }

    /**
     * The whole playback panel is invisible while recordingState is non-zero. It uses isInvisible
     * rather than gone, so the layout keeps its size.
     */
    private fun bindPlaybackControls(data: RenderData) {
        if (data.recordingState != 0) {
            binding.containerSpeakPlayback.root.isInvisible = true
            return
        }
        binding.containerSpeakPlayback.root.isVisible = true
        // playbackState 1 shows the stop icon with the playing label; any other value shows the
        // play icon.
        if (data.playbackState == 1) {
            binding.containerSpeakPlayback.playbackText.text = "播放中"
            binding.containerSpeakPlayback.audio.setImageResource(R.drawable.biz_listen_learning_icon_extensive_speak_stop_btn_v3)
        } else {
            binding.containerSpeakPlayback.playbackText.text = "播放"
            binding.containerSpeakPlayback.audio.setImageResource(R.drawable.biz_listen_learning_icon_extensive_speak_play_btn_v3)
        }
        binding.containerSpeakPlayback.audio.setOnClickListener {
            data.listener.onPlayClick(data)
        }
        binding.containerSpeakPlayback.record.setOnClickListener {
            data.listener.onRecordClick(data)
        }
        // Without a record the user-audio button gets an inactive icon and no click handler, and
        // the record button shows its first-recording label.
        if (data.record == null) {
            binding.containerSpeakPlayback.recordText.text = "点击录音"
            binding.containerSpeakPlayback.user.setOnClickListener(null)
            binding.containerSpeakPlayback.user.setImageResource(
                R.drawable.biz_listen_learning_icon_extensive_speak_my_record_btn_inactive_v2
            )
            binding.containerSpeakPlayback.myRecordTip.isInvisible = true
        } else {
            binding.containerSpeakPlayback.myRecordTip.isVisible = true
            binding.containerSpeakPlayback.recordText.text = "重新录音"
            // Sets the icon from userRecordState. The click passes the record's audio key and
            // audio value to the listener.
            data.userRecordState.bindUserRecordIcon(binding.containerSpeakPlayback.user)
            binding.containerSpeakPlayback.user.setOnClickListener {
                data.listener.onUserAudioClick(
                    data,
                    data.record?.userAudioKey,
                    data.record?.userAudio
                )
            }
        }
    }

    /**
     * Handles the "recognized" payload only when the card is selected and the recording panel is
     * still visible. It rebinds the text and playback panel, then animates from recording to
     * playback.
     */
    private fun bindRecognizedPartial(data: RenderData): Boolean {
        if (!data.isSelected) return false
        if (!binding.containerSpeakRecording.root.isVisible) return false
        bindWordSelection(data)
        bindPlaybackControls(data)
        animator = animateSwitchToPlayback(
            binding.containerSpeakPlayback.root,
            binding.containerSpeakRecording.root
        ) {
            // Runs when the switch animation ends. It shows the score, calls the one-shot
            // userRecordCallback with the user-audio button and clears it so it cannot run twice,
            // then stores the entrance animation so it can be cancelled.
            showPlaybackScore(data)
            data.userRecordCallback?.invoke(binding.containerSpeakPlayback.user)
            data.userRecordCallback = null
            animator = playCardEntrance(binding.containerSpeakPlayback)
        }
        return true
    }

    /**
     * recordingState 0 hides the recording panel and returns early. Values 2 and 3 show the
     * indicator with the recognizing animation and a different label each, and value 1 plays the
     * record wave animation in the recording container.
     */
    private fun bindRecordingState(data: RenderData) {
        if (data.recordingState == 0) {
            binding.containerSpeakRecording.root.isInvisible = true
            return
        }
        binding.containerSpeakRecording.root.isVisible = true
        if (data.recordingState == 2) {
            binding.containerSpeakRecording.waveLine.cancelAnimation()
            startRecognizingAnimation()
            binding.containerSpeakRecording.indicator.text = "录音准备中"
            binding.containerSpeakRecording.containerIndicator.isVisible = true
            binding.containerSpeakRecording.containerRecording.isInvisible = true
        } else if (data.recordingState == 1) {
            binding.containerSpeakRecording.waveLine.setAnimation("ai_speak/record.json")
            binding.containerSpeakRecording.waveLine.playAnimation()
            stopRecognizingAnimation()
            binding.containerSpeakRecording.containerIndicator.isInvisible = true
            binding.containerSpeakRecording.containerRecording.isVisible = true
        } else if (data.recordingState == 0) {
            binding.containerSpeakRecording.waveLine.cancelAnimation()
            stopRecognizingAnimation()
            binding.containerSpeakRecording.containerIndicator.isInvisible = true
            binding.containerSpeakRecording.containerRecording.isInvisible = true
        } else if (data.recordingState == 3) {
            binding.containerSpeakRecording.waveLine.cancelAnimation()
            startRecognizingAnimation()
            binding.containerSpeakRecording.indicator.text = "正在评分"
            binding.containerSpeakRecording.containerIndicator.isVisible = true
            binding.containerSpeakRecording.containerRecording.isInvisible = true
        }
        // The stop button is bound for every non-zero state, so the listener can stop during
        // preparation, recording or scoring.
        binding.containerSpeakRecording.ivStop.setImageResource(R.drawable.biz_listen_learning_icon_extensive_speak_record_stop_v3)
        binding.containerSpeakRecording.ivStop.setOnClickListener {
            data.listener.onStopRecordClick(data)
        }
    }

    /**
     * Uses the live recognition result when one exists; otherwise it uses the saved record's
     * scoring. In both cases the shadow is on only when content is hidden in REPEAT mode.
     */
    private fun bindRealtimeRecognition(data: RenderData): Boolean {
        if (!data.isSelected) return false
        if (data.recognitionResult != null) {
            spokenTextHelper.bindPhrase(data.realtimeText, data.recognitionResult!!)
            binding.content.setContentWithShadow(
                data.realtimeText.toSpannable(),
                data.isHideContent && data.globalConfig.setting.speakMode == SpeakMode.REPEAT
            )
        } else {
            if (data.record != null) {
                spokenTextHelper.bindReference(data.displayText, data.record!!)
            }
            binding.content.setContentWithShadow(
                data.displayText.toSpannable(),
                data.isHideContent && data.globalConfig.setting.speakMode == SpeakMode.REPEAT
            )
        }
        return true
    }

    /**
     * Latest running transition. bindItemPartial and unbindItem cancel it before anything else, so
     * a stale animation cannot finish on a rebound card.
     */
    private var animator: Animator? = null

    /**
     * Switches the content view to the selected style, with darker text, at least two lines and no
     * foreground, before binding the text.
     */
    private fun bindWordSelection(data: RenderData) {
        binding.content.wordSelectable = true
        binding.content.foregroundEnable = false
        binding.content.minLines = 2
        binding.content.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.biz_listen_learning_color_333333
            )
        )
        bindRealtimeRecognition(data)
        binding.content.onWordSelectedListener = object : WordSelectionViewV2.OnWordSelectedListener {
            // A plain tap is handled the same way as a long press.
            override fun onWordTapped(view: WordSelectionViewV2, word: String) {
                onWordLongPressed(view, word)
            }

            // Acts only when the card is not selected and recordingState is not 1. VIP or exempt
            // users start word selection; everyone else gets a toast.
            override fun onBlankTapped(view: WordSelectionViewV2) {
                onUnselectedTapped(context, data)
            }

            // If selection is disabled, any highlight the view just made is removed so nothing
            // stays marked. A null word is ignored.
            override fun onWordLongPressed(view: WordSelectionViewV2, s: String?) {
                val selection = view.selection
                if (isSelectionDisabled(data)) {
                    selection?.removeHighlight()
                    return
                }
                s?.let {
                    data.listener.onWordSelected(s, data, selection)
                }
            }
        }
    }

    /**
     * Always returns true, so a "translation" payload is always handled by this call alone.
     */
    private fun bindTranslation(data: RenderData): Boolean {
        if (data.translationShown) {
            binding.translationContent.isVisible = true
            binding.cbTranslation.setImageResource(R.drawable.biz_listen_learning_icon_speak_translate_enable)
            binding.translationContent.text = data.sentence.translation
        } else {
            binding.translationContent.isVisible = false
            binding.cbTranslation.setImageResource(R.drawable.biz_listen_learning_icon_speak_translate_disable)
        }
        return true
    }

    /**
     * The safe cast makes both methods no-ops when the image's drawable is not an
     * AnimationDrawable.
     */
    private fun startRecognizingAnimation() {
        (binding.containerSpeakRecording.ivRecognizing.drawable as? AnimationDrawable)?.start()
    }

    private fun stopRecognizingAnimation() {
        (binding.containerSpeakRecording.ivRecognizing.drawable as? AnimationDrawable)?.stop()
    }

    /**
     * The receiver is userRecordState; 1 shows the playing-record animation and starts it, and any
     * other value shows the static active icon.
     */
    private fun Int.bindUserRecordIcon(view: ImageView) {
        if (this == 1) {
            view.setImageResource(R.drawable.biz_listen_learning_anim_extensive_speak_play_my_record_v2)
            (view.drawable as AnimationDrawable).start()
        } else {
            view.setImageResource(R.drawable.biz_listen_learning_icon_extensive_speak_my_record_btn_active_v2)
        }
    }

    /**
     * Full bind; the isSelected flag alone picks the layout.
     */
    override fun bindItem(data: RenderData) {
        if (data.isSelected) {
            showBoundSelected(data)
        } else {
            bindUnselected(data)
        }
    }

    /**
     * Cancels any running transition first. Unselected cards defer to the base class. Otherwise
     * each payload must be a PartialUpdate with a known reason, or this throws. The first handler
     * that returns true ends the update; one that returns false logs and moves on to the next
     * payload. If no payload was handled, the base partial bind runs.
     */
    override fun bindItemPartial(data: RenderData, payloads: List<Any>?) {
        animator?.cancel()
        if (!data.isSelected) {
            super.bindItemPartial(data, payloads)
            return
        }
        payloads?.forEach {
            if (it !is PartialUpdate) {
                throw IllegalArgumentException("Payload must be PartialUpdate")
            }
            when (it.reason) {
                "real-time-recognize" -> {
                    if (bindRealtimeRecognition(data)) return
                    else Log.d("SpeakItemRendererV2", "partial update failed")
                }
                "translation" -> {
                    if (bindTranslation(data)) return
                    else Log.d("SpeakItemRendererV2", "partial update failed")
                }
                "finish-recognize" -> {
                    if (bindTranslationRecording(data)) return
                    else Log.d("SpeakItemRendererV2", "partial update failed")
                }
                "recognized" -> {
                    if (bindRecognizedPartial(data)) return
                    else Log.d("SpeakItemRendererV2", "partial update failed")
                }
                else -> {
                    throw IllegalArgumentException("Unknown reason: ${it.reason}")
                }
            }
        }
        super.bindItemPartial(data, payloads)
    }

    /**
     * Stops the recognizing animation and cancels the stored animator before the base unbind, so
     * nothing keeps running on a recycled holder.
     */
    override fun unbindItem() {
        binding.containerSpeakRecording.waveLine.cancelAnimation()
        stopRecognizingAnimation()
        animator?.cancel()
        super.unbindItem()
    }

    companion object {

        /** A tap on an unselected card (its blank, or the card itself through the list's click). */
        fun onUnselectedTapped(context: Context, data: RenderData) {
            if (!data.isSelected) {
                if (data.recordingState == 1) {
                    return
                }
                if (data.isExempt || data.globalConfig.profile.isVip) {
                    data.listener.onWordSelectionStart(data)
                } else {
                    ToastUtils.show(
                        context,
                        "会员专享，加入会员可解锁",
                        17
                    )
                }
            }
        }

        // 文本大小按 小->中->大->特大->超大 顺序排序
        private val contentTextSizes = floatArrayOf(16f, 17f, 18f, 19f, 20f)
        /**
         * Indexed by textSizeLevel in step with contentTextSizes, which keeps each translation
         * size 3sp below the content size.
         */
        private val translationTextSizes = floatArrayOf(13f, 14f, 15f, 16f, 17f)
    }
}
