/*
 * Builds one exercise page: it inflates the page layout, hosts a hollow-answer component inside
 * it, and relays that component's answer, tip and audio events to callbacks registered through
 * setListener2. Construction inflates the binding, creates the component and then wires events, so
 * the component exists before any listener is attached to it. Each bindPage call pushes a page
 * model into the component, sets the next-button label, and schedules the guide setup. The
 * answered flag is written by the text action, read by the tip action and the next button, and
 * cleared only by reset.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.holders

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
import app.env.UserStore
import app.brilaza.HollowAnswerGuideDialog
import app.resource.ids.DrawableIds
import com.solvilix.biz.base.ktx.setNotoSansHansRegular
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.base.ktx.runOnce
import com.solvilix.biz.base.ktx.setThrottledClickListener
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.base.media.audio.player.AudioData
import app.lorvodex.ReviewStatusHelper
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexLayoutPageExerciseBinding
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.ComponentHollowAnswer
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ExercisePage
import paper.writing.util.toHollowAnswerFromExercise
import org.jetbrains.anko.padding

/**
 * The parent supplies the inflater context and layout params, but the root is inflated with
 * attachToRoot false, so the caller must add view to a container itself.
 */
class ExercisePageHolder(parent: ViewGroup) {

    private val binding: BizPgLorvoDexLayoutPageExerciseBinding
    private val rootView: View
    private lateinit var mComponentHollowAnswer: ComponentHollowAnswer

    /**
     * The id passed back with every answer callback; nothing here assigns it, so it stays empty.
     */
    private var questionId = ""
    /**
     * Set to true on any text action, even when the checked ids are blank, and used to let the
     * next button through.
     */
    private var answered: Boolean = false
    /**
     * Filled only by setListener2; the text action reads it without an initialization check, so
     * setListener2 must run before the user answers or the lateinit access throws.
     */
    private lateinit var mListener: Listener
    private val mUIHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    val view: View get() = rootView

    private fun initEvents() {
        // The component reports its events through these three actions; each one forwards to
        // mListener or drives the local hint animations.
        mComponentHollowAnswer.setListener {
            setTextAction { checkedAnswerIds ->
                this@ExercisePageHolder.answered = true
                // This local shadows the property set just above; it only says whether any ids
                // came back, and it controls the right-hint icon and the sentence hint.
                val answered = checkedAnswerIds.isNotBlank()
                showRightHint(answered)
                binding.questionTvSentenceHint.setVisibleIf(answered)
                mListener.answerListener?.invoke(questionId, checkedAnswerIds)
            }
            // The check guide appears only while the component allows interaction and the page is
            // still unanswered.
            setTipAction { canInteractive ->
                if (canInteractive) {
                    if (!answered) {
                        renderHintCheckGuide()
                    }
                }
            }
            setAudioAction { audioIv, audioData ->
                if (this@ExercisePageHolder::mListener.isInitialized) {
                    mListener.audioListener?.invoke(audioIv, audioData)
                }
            }
        }

        // The throttled listener limits repeated taps; navigation needs both an answer and a
        // registered listener, and otherwise a short toast is shown instead.
        binding.questionBtnNext.setThrottledClickListener {
            if (answered && this::mListener.isInitialized) {
                mListener.nextListener?.invoke()
            } else {
                Toast.makeText(rootView.context, "您的题目未作答完毕~", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    private fun initComponent() {
        binding.questionBtnNext.setNotoSansHansRegular()
        // RTL is fixed off here, and the component draws into the training layout rather than the
        // root.
        mComponentHollowAnswer = ComponentHollowAnswer(
            context = rootView.context,
            parent = binding.questionTrainingLayout,
            isLayoutRTL = false
        )
    }

    /**
     * The label depends only on isLast. The guide reset is posted because measuredWidth is still
     * zero until layout has run.
     */
    fun bindPage(questionPage: ExercisePage) {
        binding.questionBtnNext.text = if (questionPage.isLast) "完成" else "下一句"
        mComponentHollowAnswer.bindViewModel(questionPage.toHollowAnswerFromExercise())
        rootView.post { resetGuidePositions() }
        renderFirstGuide()
        bindAutoFillNext()
    }

    /**
     * Converts 20 dp to pixels and applies it to all four sides after the next layout pass.
     */
    fun applyDefaultPadding() {
        rootView.post {
            binding.questionLayout.padding = rootView.context.dpToPx(20f)
        }
    }

    fun setQuestionPadding(padding: Int) {
        // The component's manager is reset at once, while the padding waits for a post, so the
        // padding lands after the current layout pass.
        mComponentHollowAnswer.resetManager()
        rootView.post {
            binding.questionLayout.padding = padding
        }
    }

    /**
     * Clears the component's state and the answered flag so the next button blocks again.
     */
    fun reset() {
        mComponentHollowAnswer.reset()
        answered = false
    }

    private fun renderFirstGuide() {
        // The key is built from the context and a fixed name, so runOnce guards the dialog per key
        // rather than per page.
        rootView.context.runOnce(ReviewStatusHelper.buildKey(rootView.context, "hollow_answer_guide")) {
            HollowAnswerGuideDialog(rootView.context).show()
        }
    }

    private fun renderHintCheckGuide() {
        rootView.context.runOnce(ReviewStatusHelper.buildKey(rootView.context, "hint_check_guide")) {
            binding.questionHintLoopGuide.setVisible()
            // Slides the guide from its off-screen offset to x = 0 while it fades in over 1000 ms.
            // Five seconds after it ends, showHintLoopGuide slides it back out.
            binding.questionHintLoopGuide
                .animate()
                .alpha(1f)
                .translationX(0f)
                .setDuration(1000)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        mUIHandler.postDelayed({
                            showHintLoopGuide()
                        }, 5000)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }

                }).start()
        }
    }

    /**
     * Moves the guide right by its own width, for example 300 px, back to the position set in
     * resetGuidePositions, while alpha stays at 1.
     */
    private fun showHintLoopGuide() {
        binding.questionHintLoopGuide.animate()
            .alpha(1f)
            .translationX(binding.questionHintLoopGuide.measuredWidth.toFloat())
            .setDuration(1000)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    private fun bindAutoFillNext() {
        // The auto-fill button is visible only for users whose stored record has isStaff set.
        binding.questionBtnAutoFillNext.setVisibleIf(
            UserStore.loadUser(rootView.context).isStaff
        )

        binding.questionBtnAutoFillNext.setOnClickListener {
            if (this::mComponentHollowAnswer.isInitialized) {
                mComponentHollowAnswer.fillRightAnswers()
            }
        }
    }

    private fun resetGuidePositions() {
        // Each guide is pushed right by its measured width and hidden, which gives the starting
        // point for the slide-in animation.
        binding.questionHintLoopGuide.translationX = binding.questionHintLoopGuide.measuredWidth.toFloat()
        binding.questionHintLoopGuide.alpha = 0f
        binding.questionHintWrongGuide.translationX = binding.questionHintWrongGuide.measuredWidth.toFloat()
        binding.questionHintWrongGuide.alpha = 0f
    }

    private fun showRightHint(answered: Boolean) {
        // The icon plays only when the checked ids are blank.
        if (!answered) {
            val rightHint = rootView.context.getDrawableOrThrow(
                DrawableIds.biz_pg_daily_paper_icon_question_first_right_hint
            )
            playRightHintAnimation(rightHint)
        }
    }


    private fun playRightHintAnimation(drawable: Drawable) {
        binding.questionIvRightHint.setImageDrawable(drawable)
        binding.questionIvRightHint.setImageDrawable(drawable)

        // The icon grows to full scale and opacity in 250 ms, then 750 ms later it snaps back to
        // zero, so it is visible for about one second.
        binding.questionIvRightHint
            .animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(250)
            .setInterpolator(AccelerateInterpolator())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // This uses rootView.postDelayed rather than mUIHandler, so the hide runs on
                    // the view's queue.
                    rootView.postDelayed({
                        binding.questionIvRightHint.apply {
                            scaleX = 0f
                            scaleY = 0f
                            alpha = 0f
                        }
                    }, 750)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            }).start()
    }

    /**
     * An inner class with private setters, so callbacks can only be assigned through the onX
     * builder functions.
     */
    inner class Listener {
        var answerListener: ((id: String, ans: String) -> Unit)? = null
            private set
        var nextListener: (() -> Unit)? = null
            private set
        private var inputListener: ((iv: View, text: String) -> Unit)? = null
        var audioListener: ((iv: ImageView, audioData: AudioData) -> Unit)? = null
            private set

        fun onAnswer(action: (String, String) -> Unit) {
            answerListener = action
        }

        fun onNext(action: () -> Unit) {
            nextListener = action
        }

        fun onAudio(action: (ImageView, AudioData) -> Unit) {
            audioListener = action
        }

        fun onInput(action: (View, String) -> Unit) {
            inputListener = action
        }
    }

    /**
     * Each call builds a fresh Listener, so callbacks from an earlier call are dropped and not
     * merged.
     */
    fun setListener2(listenerBuilder: Listener.() -> Unit) {
        mListener = Listener().also(listenerBuilder)
    }

    /**
     * Runs after the property initializers above. initComponent must come before initEvents,
     * because initEvents uses the lateinit component.
     */
    init {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = BizPgLorvoDexLayoutPageExerciseBinding.inflate(inflater, parent, false)
        rootView = binding.root
        initComponent()
        initEvents()
    }
}
