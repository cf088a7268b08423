/*
 * Shows one fill-in-the-blank question page and reports the learner's progress to its owner
 * through a Listener. The constructor inflates the layout and wires a ComponentHollowAnswer, whose
 * text, tip and audio callbacks drive this holder's state. bindQuestionPage loads a page, and
 * reset clears the answer state so the holder can be reused. The answered flag links the component
 * to the next button. Two hint guides and a right-hint icon are animated through view property
 * animators, with some steps delayed or posted to the main thread.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.holders

import app.env.UserStore
import android.animation.Animator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.Toast
import com.solvilix.biz.base.ktx.setNotoSansHansRegular
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.base.ktx.runOnce
import com.solvilix.biz.base.ktx.setThrottledClickListener
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexLayoutPageQuestionBinding
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.ComponentHollowAnswer
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.QuestionPage
import app.brilaza.HollowAnswerGuideDialog
import app.lorvodex.ReviewStatusHelper
import paper.writing.util.toHollowAnswerFromQuestion
import org.jetbrains.anko.padding
import resources.DrawableRes

/**
 * parent supplies the inflation context and layout params only; the inflated root is not attached,
 * so the caller must add getView() itself.
 */
class QuestionPageHolder(parent: ViewGroup) {

    private val binding: BizPgLorvoDexLayoutPageQuestionBinding
    private val rootView: View
    /**
     * Created lazily on the main looper; it only delays the slide-out of the loop guide.
     */
    private val mUIHandler by lazy { Handler(Looper.getMainLooper()) }

    private lateinit var mComponentHollowAnswer: ComponentHollowAnswer
    /**
     * Set by the component's text action and cleared by reset; it gates the next button and the
     * tip guide.
     */
    private var answered = false
    private var hintEnabled = false
    /**
     * Empty until bindQuestionPage runs; it is sent back with every answer so the owner knows
     * which node was answered.
     */
    private var trainingNodeId: String = ""
    private lateinit var mListener: Listener

    init {
        binding = BizPgLorvoDexLayoutPageQuestionBinding.inflate(
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            parent,
            false
        )
        rootView = binding.root
        initViews()
        initEvents()
    }

    private fun initViews() {
        binding.questionTvSentenceCn.setNotoSansHansRegular()
        binding.questionBtnNext.setNotoSansHansRegular()
        // Created once per holder and reused across bindings; reset, bindViewModel and
        // resetManager all act on this instance.
        mComponentHollowAnswer = ComponentHollowAnswer(rootView.context, binding.questionTrainingLayout, false)
    }

    fun applyDefaultLayoutPadding() {
        // The anko padding property sets all four sides; for example, 20 dp at density 2 gives 40
        // px on each side.
        rootView.post {
            binding.questionLayout.padding = rootView.context.dpToPx(20f)
        }
    }

    fun applyLayoutPadding(horizontalPadding: Int) {
        // resetManager runs at once, while the padding is posted; horizontalPadding is applied to
        // all four sides, not just left and right.
        mComponentHollowAnswer.resetManager()
        rootView.post {
            binding.questionLayout.padding = horizontalPadding
        }
    }

    private fun initEvents() {
        mComponentHollowAnswer.setListener {
            // Any text change marks the page answered and switches the next button to its enabled
            // background before the listener is called.
            setTextAction { answerIds ->
                answered = true
                val unAnswered = answerIds.isBlank()
                showFirstRightHint(!unAnswered)
                binding.questionBtnNext.background = rootView.context.getDrawableOrThrow(
                    DrawableRes.biz_pg_daily_paper_bg_btn
                )
                // With hintEnabled true, answerIds "3,5" shows the hint and a blank string hides
                // it; with hintEnabled false it always stays hidden.
                binding.questionTvSentenceHint.setVisibleIf(hintEnabled && !unAnswered)
                mListener.answerAction?.invoke(trainingNodeId, answerIds)
            }
            // The guide is only considered before the first text action and only for a correct
            // tip.
            setTipAction { correct ->
                if (!answered && correct) {
                    renderHintCheckGuide()
                }
            }
            setAudioAction { audioIv, audioData ->
                if (this@QuestionPageHolder::mListener.isInitialized) {
                    mListener.audioAction?.invoke(audioIv, audioData)
                }
            }
        }
        binding.questionBtnNext.setThrottledClickListener {
            // Next is forwarded only after an answer and once a listener is set; otherwise a short
            // toast is shown instead.
            if (answered && this::mListener.isInitialized) {
                mListener.nextAction?.invoke()
            } else {
                Toast.makeText(rootView.context, "您的题目未作答完毕~", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Only the component and the answered flag are cleared; hintEnabled, trainingNodeId and the
     * next button background keep their last values until the next bind.
     */
    fun reset() {
        mComponentHollowAnswer.reset()
        answered = false
    }

    /**
     * The fields are set before bindViewModel, so callbacks raised from the new model report this
     * page's node and hint setting.
     */
    fun bindQuestionPage(questionPage: QuestionPage, hintEnabled: Boolean) {
        this.hintEnabled = hintEnabled
        this.trainingNodeId = questionPage.trainingNodeId
        binding.questionTvSentenceCn.text = questionPage.sentenceCn
        mComponentHollowAnswer.bindViewModel(questionPage.toHollowAnswerFromQuestion())
        // Posted because resetHintGuides reads measuredWidth, which stays 0 until the guides have
        // been measured.
        rootView.post {
            resetHintGuides()
        }
        renderFirstGuide()
        setupAutoFillNext()
    }

    /**
     * Each call replaces the previous listener; the builder runs with Listener as its receiver,
     * for example setListener { onNext { ... } }.
     */
    fun setListener(listenerBuilder: Listener.() -> Unit) {
        mListener = Listener()
            .apply { this.listenerBuilder() }
    }

    fun getView(): View {
        return rootView
    }

    private fun setupAutoFillNext() {
        // Recomputed from the stored user on every bind, so a change in the user is picked up by
        // the next page.
        binding.questionBtnAutoFillNext.setVisibleIf(UserStore.loadUser(rootView.context).isStaff)
        binding.questionBtnAutoFillNext.setOnClickListener {
            if (this::mComponentHollowAnswer.isInitialized) {
                mComponentHollowAnswer.fillRightAnswers()
            }
        }
    }

    private fun showFirstRightHint(answered: Boolean) {
        // Only a false argument shows the icon; from the text action, that happens when answerIds
        // is blank.
        if (!answered) {
            showRightHint(rootView.context.getDrawableOrThrow(
                DrawableRes.biz_pg_daily_paper_icon_question_first_right_hint))
        }
    }

    private fun renderFirstGuide() {
        // The dialog is passed to runOnce under a key built for "hollow_answer_guide", so whether
        // it appears depends on that key, not on this page.
        rootView.context.runOnce(ReviewStatusHelper.buildKey(rootView.context, "hollow_answer_guide")) {
            HollowAnswerGuideDialog(rootView.context).show()
        }
    }

    private fun renderHintCheckGuide() {
        // The guide slides from its offset to 0 and fades in over 1000 ms. It waits 5000 ms, then
        // slides out over another 1000 ms, about 7 s in all.
        rootView.context.runOnce(ReviewStatusHelper.buildKey(rootView.context, "hint_check_guide")) {
            binding.questionHintLoopGuide.setVisible()
            binding.questionHintLoopGuide.animate()
                .alpha(1f)
                .translationX(0f)
                .setDuration(1000)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        mUIHandler.postDelayed({
                            slideOutHintLoopGuide()
                        }, 5000)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
                .start()
        }
    }

    private fun slideOutHintLoopGuide() {
        // Moves the guide right by its own width, for example 300 px wide gives translationX 300,
        // matching the offset set by resetHintGuides.
        binding.questionHintLoopGuide.animate()
            .alpha(1f)
            .translationX(binding.questionHintLoopGuide.measuredWidth.toFloat())
            .setDuration(1000)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    // Moves both guides out to the right and hides them, ready to slide in.
    private fun resetHintGuides() {
        binding.questionHintLoopGuide.translationX = binding.questionHintLoopGuide.measuredWidth.toFloat()
        binding.questionHintLoopGuide.alpha = 0f
        binding.questionHintWrongGuide.translationX = binding.questionHintWrongGuide.measuredWidth.toFloat()
        binding.questionHintWrongGuide.alpha = 0f
    }

    /**
     * The icon grows and fades in over 250 ms, then is snapped back to hidden 750 ms after the
     * animation ends, about 1 s visible.
     */
    private fun showRightHint(icon: Drawable) {
        binding.questionIvRightHint.setImageDrawable(icon)
        binding.questionIvRightHint.apply {
            this.setImageDrawable(icon)
        }.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(250)
            .setInterpolator(AccelerateInterpolator())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // rootView.postDelayed also runs on the main thread, like mUIHandler.
                    rootView.postDelayed({
                        resetRightHintIcon()
                    }, 750)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            .start()
    }

    /**
     * Zero scale and alpha are the starting values that the next showRightHint animates up from.
     */
    private fun resetRightHintIcon() {
        binding.questionIvRightHint.apply {
            scaleX = 0f
            scaleY = 0f
            alpha = 0f
        }
    }

    /**
     * The setters are private, so actions can only be assigned through the on* functions; the
     * holder reads answerAction, nextAction and audioAction.
     */
    inner class Listener {

        /**
         * Receives the bound trainingNodeId and the answerIds string passed up by the component's
         * text action.
         */
        var answerAction: ((trainingNodeId: String, answerIds: String) -> Unit)? = null
            private set

        var nextAction: (() -> Unit)? = null
            private set

        private var speakAction: ((view: View, text: String) -> Unit)? = null

        var audioAction: ((imageView: ImageView, audioData: AudioData) -> Unit)? = null
            private set

        fun onAnswer(action: (trainingNodeId: String, answerIds: String) -> Unit) {
            answerAction = action
        }

        fun onNext(action: () -> Unit) {
            nextAction = action
        }

        fun onAudio(action: (imageView: ImageView, audioData: AudioData) -> Unit) {
            audioAction = action
        }

        fun onSpeak(action: (view: View, text: String) -> Unit) {
            speakAction = action
        }

    }
}
