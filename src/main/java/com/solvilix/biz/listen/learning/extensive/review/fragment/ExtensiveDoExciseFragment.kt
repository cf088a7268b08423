/*
 * Runs the exercise screen of an extensive-listening review: a question list, an audio seek bar
 * and a play switch, all driven by an activity-scoped view model and a bound review playback
 * service. When review data arrives, the fragment binds the service, builds the title header and
 * question items, and starts tracking. Playback callbacks come through the service controller's
 * listener and update the icon, the seek bar and the view model's current lesson. Submit,
 * re-answer and dialog choices go through the adapter's selection state and ReAnswerStore flags.
 * Profile and upgrade-button updates patch the header item already in the adapter.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import wd.BaseFragment
import base.ListenTracker
import baseres.DimenRes
import com.solvilix.base.android.AppContext
import com.solvilix.biz.listen.learning.common.api.KtListenApi
import com.solvilix.biz.listen.learning.common.cview.EasyDialog
import com.solvilix.biz.listen.learning.common.model.ButtonBean
import com.solvilix.biz.listen.learning.common.model.ExtensiveExerciseQuestions
import com.solvilix.biz.listen.learning.common.model.UserProfile
import com.solvilix.biz.listen.learning.common.model.isMultiChoices
import com.solvilix.biz.listen.learning.databinding.BizListenLearningFragmentExtensiveDoExerciseBinding
import com.solvilix.biz.listen.learning.databinding.BizListenLearningLayoutDialogConfirmBinding
import com.solvilix.biz.listen.learning.extensive.core.ExtensiveReviewService
import com.solvilix.biz.listen.learning.extensive.core.ReviewServiceBinder
import com.solvilix.biz.listen.learning.extensive.core.ReviewStateListener
import com.solvilix.biz.listen.learning.extensive.model.Lesson
import com.solvilix.biz.listen.learning.extensive.review.activity.ExtensiveReviewActivity.LessonBundle
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.ExtensiveReviewViewModel
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.getCurrentLesson
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.getReviewData
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.getSearchState
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.getSubmitResult
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.getUpgradeButton
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.getUserProfile
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.loadUpgradeButton
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.submitAnswers
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.updateLesson
import com.solvilix.biz.ws.window.WindowAttribute
import exercise.ArticleView
import exercise.ExerciseItem
import exercise.TitleItem
import logging.Logger
import loadtrace.LoadTracker
import remote.ServiceController
import popup.PopupController
import app.ui.common.ListenPrefs
import reanswer.ReAnswerStore
import recycler.AdapterItem
import res.Drawables
import res.ResourceIds
import res.Strings
import resource.Resource
import search.SearchDialog
import app.ui.common.ToastUtils
import com.solvilix.news.common.web.WebLauncher

/**
 * The view binding, player controller and listener objects live for the fragment's lifetime. The
 * view model is shared with the host activity, so its lesson, profile and button values can
 * already be set before this fragment observes them.
 */
class ExtensiveDoExciseFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and read through getBinding; it is never cleared in this class.
     */
    private var binding: BizListenLearningFragmentExtensiveDoExerciseBinding? = null

    private var logger: LoadTracker.Session? = null
    /**
     * Set when bindService is called or the service connects; onDestroy unbinds only when this is
     * true, so a fragment that never bound never calls unbindService.
     */
    private var serviceBound = false
    private var seeking: Boolean = false

    /**
     * Volatile, so a controller set or cleared in the service callbacks is visible to any thread
     * that reads it.
     */
    @Volatile
    private var mediaPlayer: ServiceController? = null

    /**
     * Last membership flag pushed to the adapter; new question items are built with it, and
     * ProfileObserver updates it.
     */
    private var vip: Boolean = false
    /**
     * True between onResume and onPause; only the pause callback reads it.
     */
    private var resumed: Boolean = false
    /**
     * Lesson most recently reported as started by the playback service.
     */
    private var currentLesson: Lesson? = null

    private val viewModel: ExtensiveReviewViewModel
            by activityViewModels()

    private val playbackListener = ReviewPlaybackListener()
    /**
     * Seconds left before the next lesson is auto-played; both the cancel button and the final
     * tick reset it to 15.
     */
    private var countdown = 15
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Ticks once per second on the main looper after it has been posted. Each tick decrements and
     * reposts, so from 15 the tip shows 14s, 13s down to 0s. The following tick hides the tip,
     * restores 15 and calls next on the controller. That is about 15 seconds after the first tick.
     */
    private val nextPlayCountdown = object : Runnable {
        override fun run() {
            if (countdown > 0) {
                countdown--
                getBinding().tvNextPlayTip.text = "将在 ${countdown}s 后进入下一篇播放"
                handler.postDelayed(this, 1000)
            } else {
                getBinding().llNextPlayTip.visibility = View.GONE
                handler.removeCallbacks(this)
                countdown = 15
                mediaPlayer?.next()
            }
        }
    }

    /**
     * Created on first use, because it needs the host activity. Its listener clears the word
     * selection when it closes.
     */
    private val searchDialog: SearchDialog by lazy {
        SearchDialog(activity).apply {
            setListener(SearchDialogListener())
        }
    }

    /**
     * The connect callback wraps the binder into a controller. The disconnect callback drops the
     * controller, so later calls through the nullable reference do nothing.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, binder: IBinder) {
            logMessage("service connected")
            bindPlayer(binder)
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            logMessage("service disconnected")
            unbindPlayer()
        }
    }

    /**
     * Created lazily with the fragment context and used as the RecyclerView adapter. It also holds
     * every question's selection and answered state, which submit and enable checks read.
     */
    private val adapter: ArticleView by lazy {
        ArticleView(requireContext()).apply {
            setListener(AdapterActionListener())
        }
    }

    /**
     * Throws if called before onCreateView has assigned the binding, so callbacks that reach the
     * views must arrive after view creation.
     */
    private fun getBinding(): BizListenLearningFragmentExtensiveDoExerciseBinding {
        return binding!!
    }

    private fun logError(errorMessage: String, throwable: Throwable) {
        Logger.error(logTag, errorMessage, throwable)
    }

    /**
     * Asks the view model for the upgrade button at most once: it skips the load when a value is
     * already present. It loads only when the profile is missing or the user is neither VIP nor
     * big member.
     */
    private fun checkVipUpgrade(lessonBundle: LessonBundle) {
        if (viewModel.getUpgradeButton().value != null) {
            return
        }
        val profile = lessonBundle.userProfile
        if (profile == null || !profile.isVip && !profile.isBigMember) {
            viewModel.loadUpgradeButton()
        }
    }

    /**
     * Wraps the remote binder so remote failures are logged rather than thrown. It registers the
     * playback listener, then syncs the switch icon and seek bar with the service's current state.
     * Missing position or duration default to 0.
     */
    @SuppressLint("DefaultLocale")
    private fun bindPlayer(binder: IBinder) {
        serviceBound = true
        val reviewServiceBinder = ReviewServiceBinder.Stub.asInterface(binder)
        mediaPlayer = object : ServiceController(reviewServiceBinder) {
            override fun onRemoteError(e: RemoteException) {
                logError("remote error, ", e)
            }
        }.apply {
            addListener(playbackListener)
        }
        mediaPlayer?.run {
            // The play drawable marks active playback, which matches onLessonStarted in the
            // playback listener.
            when (isPlaying) {
                true -> showPlayIcon()
                else -> showPauseIcon()
            }
        } ?: run {
            showPauseIcon()
        }

        updateProgress(mediaPlayer?.position ?: 0, mediaPlayer?.duration ?: 0)
    }

    /**
     * Only drops the reference; no listener removal happens here.
     */
    private fun unbindPlayer() {
        mediaPlayer = null
    }

    private fun showPauseIcon() {
        getBinding().ivMediaSwitch.setImageResource(Drawables.biz_listen_learning_icon_extensive_do_exercise_pause)
    }

    private fun showPlayIcon() {
        getBinding().ivMediaSwitch.setImageResource(Drawables.biz_listen_learning_icon_extensive_do_exercise_play)
    }

    private fun logMessage(message: String) {
        Logger.info(logTag, message)
    }

    /**
     * Wires the switch, submit button, seek bar, list and countdown cancel. It runs once per
     * created view, so the click timestamp below starts at 0 for each new view.
     */
    private fun setupViews() {
        getBinding().run {
            ivMediaSwitch.setOnClickListener {
                // A stopped or completed player reloads the view model's current lesson before
                // resuming; otherwise the click toggles pause and resume. The tracked isPlaying is
                // read after that call.
                mediaPlayer?.run {
                    when {
                        isStopped() || isCompleted() -> {
                            playLesson()
                        }
                        isPlaying -> {
                            pause()
                        }
                        else -> {
                            resume()
                        }
                    }
                    ListenTracker.getInstance().trackPlaySwitch(isPlaying)
                }
            }
            // Local throttle for the submit button. Clicks at 0 ms and 1200 ms count once, and a
            // third at 1600 ms is accepted because only gaps over 1500 ms pass.
            var mLastClickedAt = 0L
            btnSubmit.setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - mLastClickedAt > 1500L) {
                    mLastClickedAt = now
                    ListenTracker.getInstance()
                        .trackSubmitClick(btnSubmit.text.toString())
                    // An answered adapter turns the button into the redo path; otherwise the
                    // current selections are sent.
                    if (adapter.isAnswered()) {
                        handleSubmit()
                    } else {
                        submitAnswers()
                    }
                }
            }
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    seeking = true
                }

                // Seeks to the dragged progress, which is in the same units that updateProgress
                // writes, then resumes playback even if it was paused.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    seeking = false
                    mediaPlayer?.seekTo(seekBar.progress.toLong())
                    mediaPlayer?.resume()
                }
            })
            // Adds extra bottom space only to the last adapter position, so the final item can
            // scroll clear of the bottom of the list.
            doExerciseRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    if ((view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition == adapter.getItemCount() - 1) {
                        outRect.bottom =
                            resources.getDimension(DimenRes.width48).toInt()
                    }
                }
            })
            doExerciseRecyclerView.run {
                layoutManager =
                    LinearLayoutManager(requireContext())
                adapter = this@ExtensiveDoExciseFragment.adapter
            }
            // Cancelling hides the tip, removes any pending tick and restores the full 15 seconds
            // for the next countdown.
            tvNextPlayCancel.setOnClickListener {
                llNextPlayTip.visibility = View.GONE
                handler.removeCallbacks(nextPlayCountdown)
                countdown = 15
            }
        }
    }

    /**
     * All observers are bound to the view lifecycle, so they detach with the view and are re-added
     * on the next onViewCreated.
     */
    private fun observeViewModel() {
        viewModel.getReviewData().observe(viewLifecycleOwner, ReviewDataObserver())
        viewModel.getSubmitResult().observe(viewLifecycleOwner, SubmitResultObserver())
        // Any state other than 3, including null, closes the word dialog; onWordClick sets 3 when
        // it opens a search.
        viewModel.getSearchState().observe(viewLifecycleOwner) {
            if (it == null || it != 3) {
                searchDialog.dismiss()
            }
        }
        viewModel.getUserProfile().observe(viewLifecycleOwner, ProfileObserver())
        viewModel.getUpgradeButton().observe(viewLifecycleOwner, ButtonObserver())
    }

    /**
     * Hands the view model's current lesson, possibly null, to the service before resuming;
     * without the controller both calls are skipped.
     */
    private fun playLesson() {
        mediaPlayer?.setLesson(viewModel.getCurrentLesson().value)
        mediaPlayer?.resume()
    }

    private fun handleSubmit() {
        // The stored reminder value decides the path: 0 or 2 shows the confirm dialog, 1 resets at
        // once, and any other value does nothing.
        when (ReAnswerStore.getReAnswerReminder(context)) {
            /**
             * 2. 提示重做 （0）
             * 3. 不提示重做 （1）、未设置（2）
             */
            0, 2 -> {
                showReAnswerDialog()
            }
            1 -> {
                resetAnswers()
            }
        }
    }

    /**
     * Returns the list to edit mode with results hidden and a disabled button until
     * updateSubmitEnabled sees every question answered. It also stores the re-answer flag as true
     * for the lesson, which bindQuestions reads as hasAnswered.
     */
    private fun resetAnswers() {
        getBinding().btnSubmit.setText("提交")
        getBinding().btnSubmit.isEnabled = false
        adapter.run {
            setAllowEdit(true)
            showResult(false)
        }
        viewModel.getCurrentLesson().value?.let {
            it.id?.let { lessonId ->
                ReAnswerStore.setReAnswer(
                    activity,
                    true,
                    lessonId
                )
            }
        }
    }

    /**
     * Rebuilds all adapter items from the current lesson and the questions. The header takes the
     * already-loaded button text and upgrade visibility, and only exercises of type 1 become
     * question items.
     */
    private fun bindQuestions(questions: ExtensiveExerciseQuestions?) {
        val items = mutableListOf<AdapterItem>()
        viewModel.getCurrentLesson().value?.run {
            //title
            cnTitle?.run {
                TitleItem.Header(this).apply {
                    viewModel.getUpgradeButton().value?.run {
                        if (this is Resource.Success) {
                            data?.run {
                                setButtonText(this.text)
                            }
                        }
                    }
                    viewModel.getUserProfile().value?.run {
                        if (this is Resource.Success) {
                            data?.run {
                                // The upgrade is visible only when both flags are exactly false; a
                                // null flag leaves it hidden.
                                setUpgradeVisible(isVip == false && isBigMember == false)
                            }
                        }
                    }
                    items.add(this)
                }
            }
        }
        // Overwritten by every type 1 exercise, so only the last one decides. For example, with a
        // multi-choice question then a single-choice one and hasAnswered false, it ends false: the
        // button is disabled and shows submit text.
        var allEmpty = false
        // Reads the per-lesson re-answer flag; a lesson without an id is looked up under an empty
        // key.
        val hasAnswered = ReAnswerStore.getReAnswer(
            activity,
            viewModel.getCurrentLesson().value?.id ?: ""
        )
        questions?.run {
            allEmpty = false
            objects.forEach { exercise ->
                when (exercise.type) {
                    1 -> {
                        allEmpty = if (exercise.isMultiChoices && !hasAnswered) {
                            true
                        } else {
                            false
                        }
                        if (!allEmpty) {
                            getBinding().btnSubmit.isEnabled = false
                        }
                        items.add(
                            ExerciseItem.Question(
                                exercise.id,
                                exercise.number,
                                exercise.subject,
                                exercise.choices,
                                exercise.isAnalysisTriable,
                                exercise.analysis,
                                vip
                            ).apply {
                                // The question subject is shown when the set is trending or marks
                                // subjects visible.
                                setSubjectVisible(this@run.isTrending || this@run.subjectVisible)
                            })
                    }
                    else -> {
                    }
                }
            }
        }
        // Redo mode exists only when allEmpty is set; editing is allowed only when the re-answer
        // flag was stored for this lesson.
        adapter.run {
            setItems(items)
            setAnswered(allEmpty)
            setAllowEdit(hasAnswered)
        }
        getBinding().btnSubmit.text = if (allEmpty) {
            "重做"
        } else {
            "提交"
        }
    }

    /**
     * Negative values are ignored. Both Long values are truncated to Int, and each bar property is
     * assigned only when it differs, so repeated progress ticks with the same values leave the bar
     * untouched.
     */
    private fun updateProgress(position: Long, duration: Long) {
        if (!seeking && position >= 0 && duration >= 0) {
            getBinding().seekBar.run {
                if (max != duration.toInt()) {
                    max = duration.toInt()
                }
                if (progress != position.toInt()) {
                    progress = position.toInt()
                }
            }
        }
    }

    /**
     * Enables submit only if every question has a selection inside its choice range; a list with
     * no questions leaves it enabled.
     */
    private fun updateSubmitEnabled() {
        adapter.getItems().forEach {
            if (it is ExerciseItem.Question) {
                if (it.getSelectedIndex() < 0 || it.getSelectedIndex() >= it.getChoices().size) {
                    getBinding().btnSubmit.isEnabled = false
                    return
                }
            }
        }
        getBinding().btnSubmit.isEnabled = true
    }

    /**
     * Collects one answer per question, carrying the chosen choice id and the question id. Any
     * question without a valid selection shows a toast and returns before anything is sent.
     * Nothing is submitted when the lesson or its id is null.
     */
    private fun submitAnswers() {
        val exerciseAnswerItems = mutableListOf<KtListenApi.PostLessonExerciseAnswerItem>()
        val request = KtListenApi.PostLessonExerciseAnswersQuest(exerciseAnswerItems)
        adapter.getItems().forEach {
            if (it is ExerciseItem.Question) {
                it.run {
                    if (getSelectedIndex() < 0 || getSelectedIndex() >= getChoices().size) {
                        ToastUtils.show(context, "请完成选项后再提交哦~")
                        return
                    } else {
                        val choice = getChoices()[getSelectedIndex()]
                        exerciseAnswerItems.add(
                            KtListenApi.PostLessonExerciseAnswerItem(
                                listOf(choice.id),
                                getQuestionId()
                            )
                        )
                    }
                }
            }
        }
        viewModel.getCurrentLesson().value?.let {
            it.id?.let { lessonId ->
                viewModel.submitAnswers(lessonId, request)
            }
        }
    }

    /**
     * Builds a full-screen, non-cancelable confirm dialog with a don't-remind checkbox and a
     * left-side radio selector icon. The checkbox icon is sized from a dimension before it is
     * attached.
     */
    private fun showReAnswerDialog() {
        val dialogBinding = BizListenLearningLayoutDialogConfirmBinding.inflate(
            layoutInflater,
            null,
            false
        )
        dialogBinding.title.setText(Strings.biz_listen_learning_learning_extensive_show_confirm_re_answer)
        dialogBinding.content.setText(Strings.biz_listen_learning_learning_extensive_clear_before_answer)
        dialogBinding.checkBox.setText(Strings.biz_listen_learning_learning_extensive_no_remind)

        val checkBoxIcon = ContextCompat.getDrawable(
            requireContext(),
            Drawables.biz_listen_learning_selector_radio_button
        )
        val checkBoxIconSize = AppContext.get().resources.getDimension(
            DimenRes.width6)
        checkBoxIcon?.run {
            setBounds(0, 0, checkBoxIconSize.toInt(), checkBoxIconSize.toInt())
        }
        dialogBinding.checkBox.setCompoundDrawables(checkBoxIcon, null, null, null)

        val thisDialog = EasyDialog.Builder(requireActivity())
            .setContentView(dialogBinding.root)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setGravity(Gravity.NO_GRAVITY)
            .build()

        // The left button only stores the checkbox choice as false and closes; answers are kept.
        thisDialog.setOnClickListener(ResourceIds.btn_left) {
            if (dialogBinding.checkBox.isChecked) {
                ReAnswerStore.setReAnswerReminder(context, false)
            }
            thisDialog.dismiss()
        }

        // The right button stores the checkbox choice as true, then resets the answers before
        // closing.
        thisDialog.setOnClickListener(ResourceIds.btn_right) {
            if (dialogBinding.checkBox.isChecked) {
                ReAnswerStore.setReAnswerReminder(context, true)
            }

            resetAnswers()

            thisDialog.dismiss()
        }

        thisDialog.show()
    }

    /**
     * On each successful load it binds the review service with auto-create and checks the upgrade
     * need. It points the search dialog at the lesson and binds questions only when present. The
     * view event is tracked with the trending flag, which stays false without questions.
     */
    private inner class ReviewDataObserver : BaseFragment.ResourceObserver<LessonBundle>() {
        override fun onSuccess(data: LessonBundle?) {
            data?.run {
                context?.run {
                    bindService(ExtensiveReviewService.intentFor(activity), serviceConnection, Context.BIND_AUTO_CREATE)
                    serviceBound = true
                }
                checkVipUpgrade(this)
                val exercises = questions
                val lesson = lesson
                val profile = userProfile
                searchDialog.setLessonId(lesson.id)
                var isTrending = false
                exercises?.run {
                    isTrending = this.isTrending
                    bindQuestions(exercises)
                }
                //track
                ListenTracker.getInstance().trackLessonView(
                    eid = lesson.id,
                    title = lesson.cnTitle,
                    scid = lesson.courseId,
                    st = lesson.courseTitle,
                    vip = profile?.isVip ?: false,
                    vonly = lesson.memberOnly,
                    isTrending = isTrending
                )
            }
        }
    }

    /**
     * A successful submit shows results, switches the button to redo text and clears the lesson's
     * re-answer flag. As a result, a later rebuild treats the lesson as answered, not in re-answer
     * mode. Failures show the error message as a toast.
     */
    private inner class SubmitResultObserver : BaseFragment.ResourceObserver<Any>() {
        override fun onSuccess(data: Any?) {
            adapter.run {
                showResult(true)
            }
            getBinding().btnSubmit.text = "重做"
            viewModel.getCurrentLesson().value?.run {
                id?.run {
                    ReAnswerStore.setReAnswer(activity, false, this)
                }
            }
        }

        override fun onFailure(error: Throwable) {
            showToast(error.message)
        }
    }

    private inner class AdapterActionListener : ArticleView.ArticleDataListener {
        override fun onChoiceSelected(id: Int) {
        }

        override fun onTextClick(text: String?, channelId: Int) {
            ListenTracker.getInstance().trackTextClick()
        }

        /**
         * Opens the search for the word and sets search state 3 through l, which keeps the dialog
         * open. It moves the adapter selection only when a different position was tapped.
         */
        override fun onWordClick(word: String, position: Int) {
            searchDialog.search(word)
            viewModel.getSearchState().postValue(3)
            if (adapter.getSelectedPosition() != position) {
                adapter.clearSelection()
                adapter.setSelectedPosition(position)
            }
            ListenTracker.getInstance().trackWordClick(0, word)
        }

        /**
         * Opens the upgrade button's redirect address when it is non-empty, otherwise a fixed
         * fallback address. It requires an attached activity and tracks the button title, which
         * may be null.
         */
        override fun onAnalysisClick(buttonContent: String) {
            val url = viewModel.getUpgradeButton().value?.dataOrNull()?.run {
                if (!this.redirectUrl.isNullOrEmpty()) this.redirectUrl else "https://links.example/t/cJs"
            } ?: "https://links.example/t/cJs"
            WebLauncher.open(activity!!, url)
            ListenTracker.getInstance().trackUpgradeButtonClick(viewModel.getUpgradeButton().value?.dataOrNull()?.title)
        }

        /**
         * Every choice change re-checks whether all questions are answered.
         */
        override fun onChoiceChanged() {
            updateSubmitEnabled()
            //track
            ListenTracker.getInstance().trackChoiceChanged()
        }
    }

    /**
     * Ignored until items exist. It pushes a changed VIP flag to the adapter and updates only the
     * first header's upgrade visibility, which is true when the user is neither big member nor
     * VIP. That row is refreshed with a payload only when the visibility actually changed.
     */
    private inner class ProfileObserver : BaseFragment.ResourceObserver<UserProfile>() {
        override fun onSuccess(data: UserProfile?) {
            data?.run {
                val items = adapter.getItems()
                if (items.isEmpty()) {
                    return
                }
                if (vip != isVip) {
                    vip = isVip
                    adapter.setVip(vip)
                }
                items.forEachIndexed { index, item ->
                    when (item) {
                        is TitleItem.Header -> {
                            val hide = !isBigMember && !isVip
                            if (hide != item.isUpgradeVisible()) {
                                item.setUpgradeVisible(hide)
                                adapter.notifyItemChanged(index, "")
                            }
                            return
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only on non-empty text and only once items exist. It updates the first header's button
     * text and refreshes that row when the text changed. The shown event is tracked only when the
     * header list was non-empty.
     */
    private inner class ButtonObserver : BaseFragment.ResourceObserver<ButtonBean>() {
        override fun onSuccess(data: ButtonBean?) {
            data?.run {
                if (!text.isNullOrEmpty()) {
                    val items = adapter.getItems()
                    if (items.isEmpty()) {
                        return
                    }
                    for ((index, item) in items.withIndex()) {
                        when (item) {
                            is TitleItem.Header -> {
                                if (text != item.getButtonText()) {
                                    item.setButtonText(text)
                                    adapter.notifyItemChanged(index, "")
                                }
                                break
                            }
                            else -> {
                            }
                        }
                    }
                    ListenTracker.getInstance().trackUpgradeButtonShown(title)
                }
            }
        }
    }

    /**
     * Closing the search dialog drops the highlighted word in the list.
     */
    private inner class SearchDialogListener : PopupController.Listener {
        override fun onDismiss(controller: PopupController<*>?) {
            adapter.clearSelection()
        }

        override fun onAttributeChanged(controller: PopupController<*>?, windowAttribute: WindowAttribute?) {
        }

    }

    /**
     * Receives playback state from the service controller and mirrors it in the views, so every
     * callback needs the binding to still exist.
     */
    private inner class ReviewPlaybackListener : ReviewStateListener("Review") {

        override fun onLoadingChanged(isLoading: Boolean) {
            getBinding().seekBar.setLoading(isLoading)
        }

        override fun onBufferingUpdate(position: Long, duration: Long) {}

        /**
         * Shows the pause drawable; no other action follows in either lesson branch.
         */
        override fun onLessonPaused(lesson: Lesson) {
            getBinding().ivMediaSwitch.setImageResource(Drawables.biz_listen_learning_icon_extensive_do_exercise_pause)
            if (resumed && ListenPrefs.isLessonAutoPlayEnabled(activity)) {
                if (currentLesson != lesson) {
                } else {
                }
            }
        }

        override fun onStopped() {
            getBinding().ivMediaSwitch.setImageResource(Drawables.biz_listen_learning_icon_extensive_do_exercise_pause)
        }

        /**
         * A started lesson becomes the view model's current lesson, so a later replay from stopped
         * picks it up.
         */
        override fun onLessonStarted(lesson: Lesson) {
            getBinding().ivMediaSwitch.setImageResource(Drawables.biz_listen_learning_icon_extensive_do_exercise_play)
            viewModel.updateLesson(lesson)
            currentLesson = lesson
        }

        override fun onError(errorCode: Int, errorMessage: String) {
        }

        override fun onProgress(position: Long, duration: Long) {
            updateProgress(position, duration)
        }

        override fun onLessonPrepared(lesson: Lesson) {

        }

        /**
         * Syncs the bar to the seek result, using the controller's current duration; it does
         * nothing once the controller is gone.
         */
        override fun onSeekCompleted(progress: Long) {
            mediaPlayer?.apply {
                updateProgress(progress, duration)
            }
        }

        override fun onLessonCompleted(lesson: Lesson) {

        }

    }

    /**
     * Creates the load-timing session that onResume begins and onPause ends.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger = LoadTracker.create(1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            BizListenLearningFragmentExtensiveDoExerciseBinding.inflate(
                inflater,
                container,
                false
            )
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    /**
     * Ends the timing session before the superclass pause, then clears the resumed flag.
     */
    override fun onPause() {
        logger?.end("ExtensiveDoExciseFragment onPause")
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        logger?.begin("ExtensiveDoExciseFragment onResume")
    }

    /**
     * Releases the playback listener and removes it from any live controller. It then unbinds the
     * service only if it was bound, since unbinding a never-bound connection is not
     * allowed.
     */
    override fun onDestroy() {
        playbackListener.release()
        mediaPlayer?.removeListener(playbackListener)
        if (serviceBound) {
            context?.run {
                unbindService(serviceConnection)
            }
        }
        super.onDestroy()
    }

    override fun log(msg: String) {
        Logger.debug(logTag, msg)
    }
}
