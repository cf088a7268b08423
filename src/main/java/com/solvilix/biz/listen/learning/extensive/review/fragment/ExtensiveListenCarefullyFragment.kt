/*
 * Drives the careful-listening review screen: it shows lesson statistics, lets the user pick a
 * practice mode and renders either member or trial start buttons from the shared activity view
 * model. Data arrives through view model observers. The lesson bundle triggers the progress and
 * buy-button loads, and progress plus the user profile together decide which buttons appear.
 * Starting practice runs a chain of calls: an optional tip dialog, then a setting update if the
 * chosen mode differs from the loaded one, then an optional progress reset, and finally the
 * practice activity launch. The fields `startIndex` and `reloadingLesson` carry state across these
 * asynchronous steps.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.solvilix.biz.listen.learning.common.cview.EasyDialog
import com.solvilix.biz.listen.learning.common.image.ImageLoader
import com.solvilix.biz.listen.learning.common.model.AdvBanner
import com.solvilix.biz.listen.learning.common.model.ButtonBean
import com.solvilix.biz.listen.learning.common.model.ExtensiveTrainProgress
import com.solvilix.biz.listen.learning.common.model.UserProfile
import com.solvilix.biz.listen.learning.common.model.UserSetting
import com.solvilix.biz.listen.learning.databinding.BizListenLearningFragmentExtensiveListenCarefullyBinding
import com.solvilix.biz.listen.learning.databinding.BizListenLearningLayoutListenPracticeExpStartBinding
import com.solvilix.biz.listen.learning.databinding.BizListenLearningLayoutListenPracticeMemberStartBinding
import com.solvilix.biz.listen.learning.extensive.model.Lesson
import com.solvilix.biz.listen.learning.extensive.practice.Mode
import com.solvilix.biz.listen.learning.extensive.practice.Rate
import com.solvilix.biz.listen.learning.extensive.practice.Setting
import com.solvilix.biz.listen.learning.extensive.practice.activity.ListenPracticeActivity
import com.solvilix.biz.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.ExtensiveReviewViewModel
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.banner
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.buyButton
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.lesson
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.lessonBundle
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.loadBuyButton
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.loadTrainProgress
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.recordLesson
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.refreshTrainProgress
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.refreshUserSetting
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.resetProgress
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.resetProgressResult
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.trainProgress
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.updateSetting
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.updatedSetting
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.userProfile
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.userSetting
import com.solvilix.news.common.web.WebLauncher
import kb.DimenRes
import kotlin.math.roundToInt
import app.bus.BusUtils
import vd.LayoutIds
import vd.ResourceIds
import wd.BaseFragment
import wd.LessonRecorder

class ExtensiveListenCarefullyFragment : BaseFragment() {

    /**
     * Set in onCreateView; every view access goes through requireBinding, which throws if this is
     * still null.
     */
    private var binding: BizListenLearningFragmentExtensiveListenCarefullyBinding? = null

    private val requireBinding get() = binding!!

    /**
     * Scoped to the hosting activity, so lesson, progress, profile and settings are shared with it
     * and with other fragments of that activity.
     */
    private val viewModel: ExtensiveReviewViewModel by activityViewModels()

    /**
     * Assigned only by applySetting from the user-setting result; mode clicks mutate it locally
     * before anything is sent to the view model.
     */
    private lateinit var setting: Setting

    /**
     * Mode loaded from the server setting; comparing its `mode` with setting.mode.mode tells
     * whether a setting update must precede the practice launch.
     */
    private lateinit var initMode: Mode

    /**
     * Built lazily on first show, because it needs the attached activity; its confirm handler
     * reads setting and initMode, so it does nothing until applySetting has run.
     */
    private val restartDialog by lazy {
        EasyDialog.Builder(requireActivity()).run {
            setLayout(LayoutIds.biz_listen_learning_dialog_extensive_practice_restart)
            setWidth(resources.getDimension(DimenRes.width140))
            setHeight(resources.getDimension(DimenRes.height95))
            setGravity(Gravity.CENTER)
            setCancelable(true)
            build()
        }.apply {
            setOnClickListener(ResourceIds.confirm) {
                dismiss()
                if (!::setting.isInitialized || !::initMode.isInitialized) return@setOnClickListener

                // Same mode: reset progress right away. Different mode: save the new setting first
                // with reloadLesson true, so the updatedSetting observer then calls loadLesson.
                if (initMode.mode == setting.mode.mode) {
                    // start on same mode
                    val lesson = viewModel.lesson.value ?: return@setOnClickListener
                    loadLesson(lesson.id ?: return@setOnClickListener)
                } else {
                    switchMode(setting.mode, setting.rate, 0, true)
                }
            }
            setOnClickListener(ResourceIds.cancel) {
                dismiss()
            }
        }
    }
    private val imageLoader: ImageLoader by lazy { ImageLoader(requireContext()) }
      private var memberStartBinding: BizListenLearningLayoutListenPracticeMemberStartBinding? = null
    private var expStartBinding: BizListenLearningLayoutListenPracticeExpStartBinding? = null

    /**
     * Once the tip dialog has been shown, later starts in this fragment instance skip it.
     */
    private var dialogShown: Boolean = false

    /**
     * Index of the sentence the practice activity starts from; written by loadLesson,
     * startPracticeDirectly and switchMode, and read by startPracticeActivity.
     */
    private var startIndex = 0

    /**
     * Tells the updatedSetting observer whether to reset progress before launching (restart) or to
     * launch directly.
     */
    private var reloadingLesson = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BizListenLearningFragmentExtensiveListenCarefullyBinding.inflate(inflater, container, false)

        // Records the course and lesson ids through LessonRecorder each time the view is created,
        // if a lesson is already loaded.
        viewModel.lesson.value?.let { lesson ->
            viewModel.recordLesson(lesson) { courseId, lessonId ->
                LessonRecorder.getInstance().record(courseId, lessonId)
            }
        }

        return requireBinding.root

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onResume() {
        super.onResume()
        // Refreshes only data that has already loaded once, so the first load, started by the
        // lessonBundle observer, is not duplicated when the screen first resumes.
        viewModel.trainProgress.let { progressState ->
            if (progressState.value?.data != null) {
                viewModel.lesson.value?.id?.let {
                    viewModel.refreshTrainProgress(it)
                }
            }
        }
        viewModel.userSetting.let { settingState ->
            if (settingState.value?.data != null) viewModel.refreshUserSetting()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeViewModel()

    }



    /**
     * Restart path: start from sentence 0 and request a progress reset; the resetProgressResult
     * observer then launches practice.
     */
    private fun loadLesson(id: String) {
        startIndex = 0
        reloadingLesson = true
        viewModel.resetProgress(id)
    }

    /**
     * On confirm it runs the same branch as startPractice's direct path; on cancel nothing starts
     * and dialogShown stays true.
     */
    private fun showPracticeDialog(isRestart: Boolean, startIndex: Int) {
        ne.TipDialog().apply {
            setListener(object : ne.TipDialog.Listener {
                override fun onConfirm() {
                if (isRestart) {
                    dismissRestartDialog()
                } else {
                    startPracticeDirectly(startIndex)
                }
            }

                override fun onCancel() {
                    // Do nothing
                }
            })
        }.show(childFragmentManager, null)
        dialogShown = true
    }

    /**
     * Despite its name, this shows the restart confirmation dialog.
     */
    private fun dismissRestartDialog() {
        restartDialog.show()
    }

    /**
     * Clears all three indicators and then selects one. SCRATCH and any other mode both select the
     * listen indicator, and nothing is selected until setting exists.
     */
    private fun updateModeSelection() {
        requireBinding.ivListenPracticeChoose.isSelected = false
        requireBinding.ivChoicePracticeChoose.isSelected = false
        requireBinding.ivSpellPracticeChoose.isSelected = false
        if (::setting.isInitialized) {
            when (setting.mode) {
                Mode.CHOICE -> {
                    requireBinding.ivChoicePracticeChoose.isSelected = true
                }
                Mode.SPELL -> {
                    requireBinding.ivSpellPracticeChoose.isSelected = true
                }
                Mode.SCRATCH -> {

                    requireBinding.ivListenPracticeChoose.isSelected = true
                }
                else ->  requireBinding.ivListenPracticeChoose.isSelected = true
            }
        }
    }

    private fun initViews() {

        showLessonStatistics(viewModel.lesson.value)
        viewModel.lesson.value?.apply {
            cnTitle?.let { requireBinding.tvTitle.text = it }
            // Both branches hide the course link, so the link stays hidden whatever the lesson
            // data is.
            if (courseId.isEmpty() || isTrending) {
                requireBinding.tvGotoCourse.visibility = View.GONE
            } else {
                requireBinding.tvGotoCourse.visibility = View.GONE
            }
        }

        // Clicks before settings arrive are ignored. A valid click changes only the local setting;
        // the change is saved later through switchMode when practice starts.
        val modeOnClickListener = View.OnClickListener {

            when (it) {
                requireBinding.modeScratch -> {
                    if (::setting.isInitialized) {
                        setting.mode = Mode.SCRATCH
                    }
                }
                requireBinding.modeChoice -> {
                    if (::setting.isInitialized) {
                        setting.mode = Mode.CHOICE
                    }             }
                requireBinding.modeSpell -> {
                    if (::setting.isInitialized) {
                        setting.mode = Mode.SPELL
                    }             }
            }

            updateModeSelection()

        }
        requireBinding.modeScratch.setOnClickListener(modeOnClickListener)
        requireBinding.modeChoice.setOnClickListener(modeOnClickListener)
        requireBinding.modeSpell.setOnClickListener(modeOnClickListener)

        requireBinding.ivBanner.setOnClickListener {
            viewModel.banner.value?.data?.let { banner ->
                WebLauncher.open(requireContext(), banner.redirectUrl)
            }
        }

    }

    private fun observeViewModel() {
        // The bundle fans out into the progress load and, only when isVip is exactly false, the
        // buy-button load; a null profile loads no button.
        viewModel.lessonBundle.observe(viewLifecycleOwner, object : BaseFragment.ResourceObserver<ExtensiveReviewActivity.LessonBundle?>() {
            override fun onSuccess(data: ExtensiveReviewActivity.LessonBundle?) {
                data?.lesson?.id?.let {
                    viewModel.loadTrainProgress(it)
                }
                if (data?.userProfile?.isVip == false) {
                    viewModel.loadBuyButton()
                }
            }
        })
        // Buttons need both profile and progress. Whichever of this observer and the trainProgress
        // observer fires second, with the other's data present, renders them.
        viewModel.userProfile.observe(viewLifecycleOwner, object : BaseFragment.ResourceObserver<UserProfile?>() {
            override fun onSuccess(data: UserProfile?) {
                data?.let {
                    val isVip = it.isVip
                    viewModel.trainProgress.value?.data?.let { trainProgress ->
                        showStartButtons(isVip, trainProgress.process, trainProgress.totalCount)
                    }
                }
            }
        })
        viewModel.banner.observe(viewLifecycleOwner, object : BaseFragment.ResourceObserver<AdvBanner?>() {
            override fun onSuccess(data: AdvBanner?) {
                if (data != null) {
                    requireBinding.ivBanner.visibility = View.VISIBLE
                    imageLoader.loadUrl(data.imageUrl).into(requireBinding.ivBanner)
                }
            }

            // A failed banner load hides the banner image.
            override fun onError(e: Throwable) {
                requireBinding.ivBanner.visibility = View.GONE
            }
        })

        viewModel.lesson.observe(viewLifecycleOwner) {
            showLessonStatistics(it)
            requireBinding.tvTitle.text = it.cnTitle
            // A new lesson reloads its progress, which leads to the start buttons being rendered
            // again.
            viewModel.loadTrainProgress(it.id)
        }


        viewModel.buyButton.observe(viewLifecycleOwner, object : BaseFragment.ResourceObserver<ButtonBean?>() {
            override fun onSuccess(bean: ButtonBean?) {
                renderExpButton(bean)
            }
        })
        viewModel.trainProgress.observe(viewLifecycleOwner, object : BaseFragment.ResourceObserver<ExtensiveTrainProgress?>() {
            override fun onSuccess(data: ExtensiveTrainProgress?) {
                if (data != null) {
                    viewModel.userProfile.value?.data?.isVip?.let { isVip ->
                        showStartButtons(isVip, data.process, data.totalCount)
                    }
                }
            }
        })

        // Reached after loadLesson's progress reset; it launches practice with the startIndex set
        // earlier, which is 0.
        viewModel.resetProgressResult.observe(viewLifecycleOwner, object : BaseFragment.ResourceObserver<ExtensiveTrainProgress?>() {
            override fun onSuccess(data: ExtensiveTrainProgress?) {
             startPracticeActivity()
            }
        })


        viewModel.userSetting.observe(viewLifecycleOwner, object : BaseFragment.ResourceObserver<UserSetting?>() {
            override fun onSuccess(data: UserSetting?) {
                applySetting(data!!)
            }
        })

        // After a mode change is saved: on the restart path it resets progress first, otherwise it
        // launches at the stored startIndex.
        viewModel.updatedSetting.observe(viewLifecycleOwner, object : BaseFragment.ResourceObserver<UserSetting?>() {
            override fun onSuccess(data: UserSetting?) {
                if (reloadingLesson) {
                    viewModel.lesson.value?.let { loadLesson(it.id ?: return) }
                } else {
                    startPracticeActivity()
                }
            }
        })

    }


    /**
     * Does nothing until the trial layout is inflated. A null bean leaves the current texts, and
     * empty bean fields fall back to the built-in default strings.
     */
    private fun renderExpButton(bean: ButtonBean?) {
        expStartBinding?.run {
            if (bean != null) {
                if (bean.bubbleText.isNullOrEmpty()) {
                    tvBuyTip.visibility = View.GONE
                } else {
                    tvBuyTip.visibility = View.VISIBLE
                    tvBuyTip.text = bean.bubbleText
                }
                tvButtonContent.text = if (bean.text.isNullOrEmpty()) "开通会员" else bean.text
                tvButtonSubContent.text =
                    if (bean.description.isNullOrEmpty()) "逐句精练全文，最低19元/月" else bean.description
            }

        }
    }

    private fun applySetting(userSetting: UserSetting) {
        // Also resets initMode to the converted mode, so it must run before any start or restart
        // compares the two modes.
        setting = ke.SettingConverter.convert(requireContext(), userSetting)
        initMode = setting.mode
        updateModeSelection()
    }

    private fun showLessonStatistics(lesson: Lesson?) {
        lesson?.apply {
            requireBinding.cardStatistics.sentenceCount.text = sentencesCount.toString()
            requireBinding.cardStatistics.wordCount.text = wordsCount.toString()
            // A density of 0 means no speech rate was supplied, so it is derived as words per
            // minute. For example, 300 words over lengthSec 120 gives 300 / 2 = 150.
            if (wordsDensity == 0) {
                // 没有语速时按词数和时长计算
                val speed = wordsCount.toFloat() / (lengthSec.toFloat() / 60)
                requireBinding.cardStatistics.speed.text = speed.roundToInt().toString()
            } else {
                requireBinding.cardStatistics.speed.text = wordsDensity.toString()
            }
            // Estimates 20 seconds of practice per sentence; 12 sentences give 240 s, shown as 4
            // minutes.
            val practiceSeconds = sentencesCount.toFloat() * 20
            requireBinding.cardStatistics.time.text = (practiceSeconds / 60).roundToInt().toString()
        }
    }

    /**
     * Re-run on every non-member render, so the listeners are replaced rather than stacked.
     */
    private fun bindExpStartButtons() {
        expStartBinding?.run {
            // A trial starts at sentence 0 without going through the restart flow.
            tvExp.setOnClickListener {
                startPractice(false, 0)

            }
            buy.setOnClickListener {
                val lesson = viewModel.lesson.value
                // course_title 优先
                val title = lesson?.let {
                    if (TextUtils.isEmpty(it.courseTitle)) it.cnTitle else it.courseTitle
                } ?: ""
                // The server redirect is used when it is non-empty; otherwise a fallback link is
                // formatted with the entry tag and the lesson or course title.
                var redirectUrl = viewModel.buyButton.value?.data?.let { buttonBean ->
                    buttonBean.redirectUrl?.takeUnless { it.isNullOrEmpty() }
                }
                if (redirectUrl.isNullOrEmpty()) {
                    val tagV = "精听训练-入口"
                    redirectUrl =
                        "https://web.example/grammy/landing/membership?utm_campaign=听力口语会员&utm_source=示例应用&utm_medium=App&utm_term=%s&utm_content=%s".format(
                            tagV,
                            title
                        )
                }
                WebLauncher.open(requireActivity(), redirectUrl)
            }
        }
    }

    /**
     * Progress index against the total picks the label. For example, with total 10: index 0 shows
     * start, index 4 shows continue plus restart, and index 10 or more shows practice again, which
     * restarts from 0.
     */
    private fun renderMemberStart(index: Int, total: Int) {
        memberStartBinding?.run {
            when {
                index == 0 -> {
                    tvStart.text = "开始练习"
                    start.setOnClickListener {
                        startPractice(false, index)

                    }
                    tvRestart.visibility = View.GONE
                }
                index < total -> {
                    tvStart.text = "继续练习"
                    start.setOnClickListener {
                        startPractice(false, index)

                    }
                    tvRestart.visibility = View.VISIBLE
                    tvRestart.setOnClickListener {
                        startPractice(true, 0)

                    }
                }
                else -> {
                    tvStart.text = "再次练习"
                    start.setOnClickListener {
                        startPractice(true, 0)

                    }
                    tvRestart.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The tip dialog is skipped if it was already shown here, if its preference records it as
     * shown, or if the flag is enabled; otherwise the dialog decides.
     */
    private fun startPractice(isRestart: Boolean, startIndex: Int) {
        if (dialogShown || ue.TipPreferences.hasShown(requireContext()) || db.AppFlags.isEnabled()) {
            if (isRestart) {
                dismissRestartDialog()
            } else {
                startPracticeDirectly(startIndex)
            }
        } else {
            showPracticeDialog(isRestart, startIndex)
        }
    }

    /**
     * With the same mode, it launches at once from startIndex. Otherwise it saves the new mode
     * first, and the updatedSetting observer launches afterwards without a reset.
     */
    private fun startPracticeDirectly(startIndex: Int) {
        if (!::setting.isInitialized || !::initMode.isInitialized) return
        if (initMode.mode == setting.mode.mode) {
            reloadingLesson = false
            this.startIndex = startIndex
            startPracticeActivity()
        } else {
            switchMode(setting.mode, setting.rate, startIndex, false)
        }
    }

    /**
     * Stores the index and restart flag before the asynchronous setting update, because the
     * updatedSetting observer reads them when the result arrives.
     */
    private fun switchMode(mode: Mode, rate: Rate, startIndex: Int, reloadLesson: Boolean) {
        this.startIndex = startIndex
        this.reloadingLesson = reloadLesson
        viewModel.updateSetting(mode, rate)
    }

    /**
     * 开始小课练习
     */
    fun startPracticeActivity() {
        // Posts the start event before launching. isVip defaults to false when the profile is not
        // loaded.
        BusUtils.post(je.PracticeStartEvent())
        startActivity(
            ListenPracticeActivity.createIntent(requireContext(), viewModel.lesson.value, setting, startIndex, viewModel.userProfile.value?.data?.isVip ?: false)
        )
    }

    /**
     * @param isMember 是否是vip
     * @param trainProgress 训练进度
     * @param totalTrainCount 总训练数
     */
    fun showStartButtons(
        isMember: Boolean,
        trainProgress: Int,
        totalTrainCount: Int
    ) {

        // A ViewStub still has a parent only until it is inflated, so each layout is inflated and
        // bound once. After that, setVisibility on the stub is applied to the inflated view.
        if (isMember) {
            if (requireBinding.bottomButtonsContainer.stubStart.parent != null) {
                memberStartBinding =
                    BizListenLearningLayoutListenPracticeMemberStartBinding.bind(requireBinding.bottomButtonsContainer.stubStart.inflate())
            }
            requireBinding.bottomButtonsContainer.stubExpStart.visibility = View.GONE
            requireBinding.bottomButtonsContainer.stubStart.visibility = View.VISIBLE
            renderMemberStart(trainProgress, totalTrainCount)
        } else {
            if (requireBinding.bottomButtonsContainer.stubExpStart.parent != null) {
                expStartBinding =
                    BizListenLearningLayoutListenPracticeExpStartBinding.bind(requireBinding.bottomButtonsContainer.stubExpStart.inflate())
            }
            requireBinding.bottomButtonsContainer.stubExpStart.visibility = View.VISIBLE
            requireBinding.bottomButtonsContainer.stubStart.visibility = View.GONE
            bindExpStartButtons()
            // Renders the trial button from any already-loaded buy-button data; later results
            // arrive through the buyButton observer.
            renderExpButton(viewModel.buyButton.value?.data)
        }

    }


}
