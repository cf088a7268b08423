/*
 * Runs the timed multiple-choice quiz laid over a video, using key points fetched for the video id
 * in init, where each response group becomes a OneQuestion or a TwoQuestion. showQuestion picks
 * one by index, adds a clickable background overlay, and then shows either the answer panel or a
 * tip cover, depending on its flag. Each answer click records the answer, plays a sound, locks
 * that question's buttons and, after a wrong pick, reveals the correct one. The continue button
 * appears once enough answers count as right, and it calls reset, which removes every overlay,
 * fires resetAction and uploads the collected answers.
 */
package com.solvilix.biz.base.media.video.cover

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.resources.LayoutIdRes
import app.resources.ResourceIds
import com.solvilix.biz.base.ktx.setGone
import com.solvilix.biz.base.ktx.inflateView
import com.solvilix.biz.base.ktx.setInvisible
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.base.media.video.cview.VideoAnswerButton
import com.solvilix.biz.base.tpfoundation.api.model.Answer
import com.solvilix.biz.base.tpfoundation.api.model.Choice
import com.solvilix.biz.base.tpfoundation.api.model.VideoAnswer
import com.solvilix.biz.base.tpfoundation.api.model.VideoKeyPoints
import pelvorio.PelvoRioRepository

class InteractiveCover(
    private val context: Context,
    private val parent: ViewGroup,
    private val videoId: String
) {

    /**
     * Holds the host's hooks; the setters are private, so only the onX functions assign them,
     * inside the lambda passed to configure.
     */
    class CoverCallbacks {
        var tipShownAction: (() -> Unit)? = null
            private set
        var keyPointsAction: ((VideoKeyPoints) -> Unit)? = null
            private set
        var continueAction: (() -> Unit)? = null
            private set
        var jumpAction: (() -> Unit)? = null
            private set
        var resetAction: (() -> Unit)? = null
            private set

        fun onContinue(action: () -> Unit) {
            continueAction = action
        }

        fun onJump(action: () -> Unit) {
            jumpAction = action
        }

        fun onReset(action: () -> Unit) {
            resetAction = action
        }

        fun onKeyPoints(action: (VideoKeyPoints) -> Unit) {
            keyPointsAction = action
        }

        fun onTipShown(action: () -> Unit) {
            tipShownAction = action
        }
    }

    /**
     * Filled asynchronously by init, in response order, with empty groups skipped, so an index
     * here can differ from the group's index in the response.
     */
    private val questions = mutableListOf<VideoQuestion>()
    private var currentQuestion: VideoQuestion? = null
    /**
     * Keyed by question id; it lets one click lock or reveal every button of the same question.
     */
    private var answerButtonsByQuestion: MutableMap<String, MutableList<VideoAnswerButton>> = mutableMapOf()
    /**
     * Collects picks from both questions of a panel until reset uploads them.
     */
    private var answers: MutableList<Answer> = mutableListOf()
    /**
     * Counts right answers, including the automatic reveal after a wrong pick, and is compared
     * against type / 10.
     */
    private var answeredCount: Int = 0
    private val soundPool: SoundPool by lazy {
        SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
            .build()
    }
    /**
     * Zero means not loaded yet; loadSounds checks this before loading.
     */
    private var rightSoundId: Int = 0
    private var wrongSoundId: Int = 0
    private var backgroundView: View? = null
    private var questionView: View? = null
    private var tipCoverView: View? = null
    private var callbacks: CoverCallbacks? = null

    /**
     * For example, a group of two items becomes a TwoQuestion timed by the first item, and any
     * items beyond the second are ignored.
     */
    init {
        PelvoRioRepository.getInstance(context).fetchVideoKeyPoints(videoId).subscribeResp(onSuccess = {
            it.questions.forEach {
                if (it.size > 1) {
                    questions.add(TwoQuestion(it[0].time, ModelQuestion(it[0].id, it[0].choices), ModelQuestion(it[1].id, it[1].choices)))
                } else if (it.isNotEmpty()) {
                    // For example, four choices with at least one non-blank content give the
                    // two-row layout, while three choices always give one row.
                    val isTwoRow = (it[0].choices.size > 3) && (it[0].choices.count { choice -> choice.content.isNotBlank() } > 0)
                    questions.add(OneQuestion(it[0].time, isTwoRow, ModelQuestion(it[0].id, it[0].choices)))
                }
            }
            callbacks?.keyPointsAction?.invoke(it)
        })
    }

    /**
     * Sound ids become nonzero only in loadSounds, which first touches the lazy pool, so this
     * check avoids building a pool just to release it.
     */
    fun release2() {
        if (rightSoundId > 0 || wrongSoundId > 0) {
            soundPool.release()
        }
    }

    fun hasCurrentQuestion(): Boolean {
        return currentQuestion != null
    }

    fun showQuestion(questionIndex: Int, isCanDownloadResource: Boolean) {
        if (questionIndex < 0 || questionIndex >= questions.size) {
            return
        }
        // Data-class equality means an identical question at another index is also treated as
        // already shown.
        if (currentQuestion == questions[questionIndex]) {
            return
        }
        // Loads the sounds before any panel can be clicked, so playAnswerSound has ids to play.
        loadSounds()
        currentQuestion = questions[questionIndex]

        // The background is inflated once per question cycle, and reset removes it; tapping it
        // asks the host to continue.
        if (backgroundView == null) {
            val view = parent.inflateView(LayoutIdRes.biz_tp_base_layout_video_interactive_background)
            parent.addView(view)
            backgroundView = view
            view.setOnClickListener { this@InteractiveCover.onBackgroundClick(view) }
        }
        showQuestionPanel(isCanDownloadResource)
    }

    /**
     * Each call replaces the previous set of callbacks with a fresh one.
     */
    fun configure(listener: (c: CoverCallbacks) -> Unit) {
        val callback = CoverCallbacks()
        listener.invoke(callback)
        this.callbacks = callback
    }

    /**
     * When true, it inflates the panel for the current question once, shows it and hides the tip
     * cover. When false, it hides the panel, keeps its answered state, and shows the tip cover
     * with a jump button.
     */
    fun showQuestionPanel(isCanShowQuestionPanel: Boolean) {
        val question = currentQuestion ?: return

        if (isCanShowQuestionPanel) {
            if (questionView == null) {
                val layoutId = when (question.type) {
                        VideoQuestion.ONE_QUESTION_ONE_ROW -> LayoutIdRes.biz_tp_base_layout_interactive_question_horizontal
                        VideoQuestion.ONE_QUESTION_TWO_ROW -> LayoutIdRes.biz_tp_base_layout_interactive_question_vertical
                        VideoQuestion.TWO_QUESTION      -> LayoutIdRes.biz_tp_base_layout_interactive_question_two
                    else -> LayoutIdRes.biz_tp_base_layout_interactive_question_vertical
                }
                val view = parent.inflateView(layoutId)
                view.findViewById<ImageView>(ResourceIds.question_continue_button)?.setOnClickListener { this@InteractiveCover.onContinueClick(it) }

                // The two-question layout nests two containers, each holding its own answer_1 to
                // answer_4 buttons.
                if (currentQuestion!!.type == VideoQuestion.TWO_QUESTION) {
                    bindQuestion(view.findViewById<View>(ResourceIds.question_1)!!, (currentQuestion as TwoQuestion).firstQuestion)
                    bindQuestion(view.findViewById<View>(ResourceIds.question_2)!!, (currentQuestion as TwoQuestion).secondQuestion)
                } else {
                    bindQuestion(view, (currentQuestion as OneQuestion).question)
                }

                questionView = view
                parent.addView(view)
            }

            questionView?.setVisible()
            tipCoverView?.setGone()
        } else {
            questionView?.setInvisible()
            if (tipCoverView == null) {
                val view = parent.inflateView(LayoutIdRes.biz_tp_base_layout_video_interactive_tip_cover)
                tipCoverView = view
                parent.addView(view)
            }
            tipCoverView?.apply {
                setVisible()
                findViewById<TextView>(ResourceIds.forbidden_cover_jump_btn)?.setOnClickListener { this@InteractiveCover.onJumpClick(it) }
                // Fires on every call with false, not only on the first inflation.
                callbacks?.tipShownAction?.invoke()
            }
        }
    }

    /**
     * This button is only made visible by playAnswerSound, after enough answers count as right.
     */
    private fun onContinueClick(view: View) {
        reset()
    }

    private fun onJumpClick(view: View) {
        callbacks?.jumpAction?.invoke()
    }

    private fun onBackgroundClick(view: View) {
        callbacks?.continueAction?.invoke()
    }

    /**
     * removeViewInLayout does not itself request a layout pass, so requestLayout and invalidate
     * follow the removals.
     */
    private fun reset() {
        currentQuestion = null
        answeredCount = 0

        backgroundView?.let {
            parent.removeViewInLayout(it)
            backgroundView = null
        }

        tipCoverView?.let {
            parent.removeViewInLayout(it)
            tipCoverView = null
        }

        questionView?.let {
            parent.removeViewInLayout(it)
            questionView = null
        }
        parent.requestLayout()
        parent.invalidate()
        answerButtonsByQuestion.clear()

        // The host is told before the answers are uploaded and the list is replaced with a new,
        // empty one for the next question.
        callbacks?.resetAction?.invoke()
        PelvoRioRepository.getInstance(context).uploadVideoAnswer(VideoAnswer(answers)).subscribeResp()
        answers = mutableListOf()
    }

    private fun loadSounds() {
        if (rightSoundId == 0) {
            // use closes the asset descriptor once SoundPool has taken it.
            rightSoundId = context.assets.openFd("tp_base/audio/video_answer_right.wav").use { soundPool.load(it, 1) }
        }
        if (wrongSoundId == 0) {
            wrongSoundId = context.assets.openFd("tp_base/audio/video_answer_wrong.mp3").use { soundPool.load(it, 1) }
        }
    }

    /**
     * A right answer raises the count before the threshold check. For example, on a TWO_QUESTION
     * panel (20 / 10 = 2), continue shows after the second right answer, while one-question types
     * (10 or 11) need one.
     */
    private fun playAnswerSound(isRight: Boolean) {
        if (isRight) {
            answeredCount++
            soundPool.play(rightSoundId, 1f, 1f, 1, 0, 1f)
        } else {
            soundPool.play(wrongSoundId, 1f, 1f, 1, 0, 1f)
        }

        // type / 10 is the number of questions on the panel
        if (answeredCount >= currentQuestion!!.type / 10) {
            questionView?.apply {
                findViewById<ImageView>(ResourceIds.question_continue_button)?.also {
                    it.setVisible()
                }
            }
        }
    }

    private fun bindAnswerButton(button: VideoAnswerButton, choices: List<Choice>, i: Int, questionId: String) {
        // The list must already exist, which bindQuestion ensures. Buttons are appended on every
        // bind and reset clears the map, so a panel inflated again for the same question id
        // starts a fresh list.
        answerButtonsByQuestion[questionId]?.add(button)
        // When there are fewer than four choices, the extra buttons are hidden; for example, three
        // choices hide answer_4. The label is the choice letter, a dot, then the content.
        if (choices.size > i) {
            button.isCorrect = choices[i].isCorrect
            button.setText("${choices[i].choice}.${choices[i].content}")
            // The first click on any button of this question clears the listeners of all its
            // buttons, so each question takes one pick.
            button.setOnClickCallback {
                answers.add(Answer(questionId, i))
                this@InteractiveCover.playAnswerSound(button.isCorrect)

                answerButtonsByQuestion[questionId]!!.forEach {
                    if (button.isCorrect || !it.isCorrect) {
                        it.setOnClickListener(null)
                    } else {
                        // after a wrong pick, reveal the correct choice a second later
                        it.setOnClickListener(null)
                        // It runs once for each correct button, and only when the picked button
                        // was wrong. The reveal also counts as a right answer, so the continue
                        // button still appears.
                        button.postDelayed({
                            it.startRevealAnimation()
                            this@InteractiveCover.playAnswerSound(true)
                        }, 1000L)
                    }
                }
            }
        } else {
            button.setGone()
        }

    }

    /**
     * The list is created before binding, because bindAnswerButton only appends to an existing
     * list. Each panel always has four buttons, bound to choice indexes 0 to 3.
     */
    private fun bindQuestion(view: View, question: ModelQuestion) {
        val choices = question.choices
        if (answerButtonsByQuestion[question.id] == null) {
            answerButtonsByQuestion[question.id] = mutableListOf()
        }

        val button1 = view.findViewById<VideoAnswerButton>(ResourceIds.answer_1)!!
        bindAnswerButton(button1, choices, 0, question.id)

        val button2 = view.findViewById<VideoAnswerButton>(ResourceIds.answer_2)!!
        bindAnswerButton(button2, choices, 1, question.id)

        val button3 = view.findViewById<VideoAnswerButton>(ResourceIds.answer_3)!!
        bindAnswerButton(button3, choices, 2, question.id)

        val button4 = view.findViewById<VideoAnswerButton>(ResourceIds.answer_4)!!
        bindAnswerButton(button4, choices, 3, question.id)
    }
}
