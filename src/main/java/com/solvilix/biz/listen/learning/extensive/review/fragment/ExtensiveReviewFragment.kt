/*
 * Runs a lesson review screen that plays lesson media alongside synced subtitles, a playback
 * control bar and VIP or trial gating. setupView builds four widgets and wires each one's listener
 * so that its events are forwarded to the others, which makes the fragment the only hub between
 * them. Lesson, profile, button and banner data come from an activity-scoped
 * ExtensiveReviewViewModel through observers that observeVM registers. observeVM runs after
 * setupView, so the lateinit widgets exist before any observer fires. Callbacks share state
 * through fields: pendingResume, the trainable flags and notices of the two practice buttons, the
 * shared repeatMode and the loadingLesson guard for vocabulary fetches.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.activityViewModels

import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.listen.learning.R
import com.solvilix.biz.listen.learning.common.api.KtListenApi
import com.solvilix.biz.listen.learning.common.api.service.KtListenApiService
import com.solvilix.biz.listen.learning.common.model.AdvBanner
import com.solvilix.biz.listen.learning.common.model.ButtonBean
import com.solvilix.biz.listen.learning.common.model.ListenPopAd
import com.solvilix.biz.listen.learning.common.model.Page
import com.solvilix.biz.listen.learning.common.model.UserProfile
import com.solvilix.biz.listen.learning.databinding.BizListenLearningFragmentExtensiveReviewBinding
import com.solvilix.biz.listen.learning.extensive.model.CrossLearnData
import com.solvilix.biz.listen.learning.extensive.model.Lesson
import com.solvilix.biz.listen.learning.extensive.model.ReviewOption
import com.solvilix.biz.listen.learning.extensive.review.activity.ExtensiveReviewActivity.LessonBundle
import com.solvilix.biz.listen.learning.extensive.review.dialog.VocabularyExplanationDialog
import com.solvilix.biz.listen.learning.extensive.review.event.VocabLevelEvent
import com.solvilix.biz.listen.learning.extensive.review.viewmodel.ExtensiveReviewViewModel
import com.solvilix.biz.listen.learning.extensive.review.widget.Mode
import com.solvilix.biz.web.WebPageIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.biz.ws.window.WindowAttribute
import com.solvilix.tools.media.widget.subtitle.Subtitle
import com.trello.rxlifecycle.FragmentEvent

import app.bus.BusUtils
import backpress.BackPressHandler
import listenbase.BizFragment
import wd.ListenTracker
import loadtrace.LoadTracker
import logging.Logger
import player.PlayerEvent
import practice.PracticeModeEvent
import resource.Resource
import reviewwidget.MediaControlWidget
import reviewwidget.MediaWidget
import reviewwidget.RepeatState
import reviewwidget.SubtitleWidget
import reviewwidget.VipWidget
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import settings.ExtensiveSettings
import app.ui.common.ToastUtils
import tracking.EventTracker
import userlevel.UserLevelHelper
import windowdialog.BaseWindowDialog

/**
 * Serves as the click listener for the two practice buttons and as the host's back-press handler.
 * It also receives PlayerEvent and VocabLevelEvent through BusUtils, registered in onViewCreated.
 */
class ExtensiveReviewFragment : BizFragment(), View.OnClickListener, BackPressHandler {
    /**
     * All four widgets are assigned only in setupView, so reading any of them before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mediaControlWidget: MediaControlWidget
    private lateinit var mediaWidget: MediaWidget
    private lateinit var subtitleWidget: SubtitleWidget
    private lateinit var vipWidget: VipWidget

    /**
     * Holds a value only between onCreateView and onDestroyView. viewBinding dereferences it with
     * !!, so view access outside that window throws.
     */
    private var binding: BizListenLearningFragmentExtensiveReviewBinding? = null

    /**
     * Casts the host on first use and caches the result for the fragment's lifetime, so the host
     * must be a BizActivity or the first access throws ClassCastException.
     */
    private val activityLazy = lazy { activity as BizActivity }

    private val bizActivity: BizActivity
        get() = activityLazy.value

    /**
     * Becomes true only after this instance shows the notification dialog, and onVipClick then
     * stops calling requestNotify.
     */
    private var notifyDialogShown = false
    /**
     * Set when onFinished or the vocabulary dialog's onShow toggles playback while media is
     * playing. onAutoResume and the dialog's onDismiss toggle playback again only if media is not
     * playing, and both always clear the flag.
     */
    private var pendingResume = false
    /**
     * The trainable flags are written only by updateBtns and read by onClick. The notices are the
     * toast texts shown when a disabled practice button is tapped; a null notice shows nothing.
     */
    private var listenTrainable: Boolean = false
    private var listenNotice: String? = null
    private var spokenTrainable: Boolean = false
    private var spokenNotice: String? = null

    private val viewBinding: BizListenLearningFragmentExtensiveReviewBinding
        get() = binding!!

    /**
     * activityViewModels scopes the ViewModel to the host activity, so this fragment reads the
     * same LiveData instances as the activity and any sibling fragments.
     */
    private val viewModelLazy = activityViewModels<ExtensiveReviewViewModel>()
    private val vm: ExtensiveReviewViewModel
        get() = viewModelLazy.value

    /**
     * The last lesson delivered by LessonDataObserver. It stays null until the first bundle
     * arrives, and trackSingleCycle reads its titles from here.
     */
    private var lesson: Lesson? = null
    /**
     * Created on the first vocabulary click that has explanations, then reused for later clicks.
     */
    private var vocabDialog: VocabularyExplanationDialog? = null

    /**
     * Built lazily from the activity. Its notify-dialog flag lets checkNotificationEnable skip the
     * dialog once it has been marked as shown.
     */
    private val settingsLazy = lazy { ExtensiveSettings(activity) }
    private val settings: ExtensiveSettings
        get() = settingsLazy.value

    /**
     * Created in onCreate, then paused in onPause and resumed in onResume.
     */
    private var session: LoadTracker.Session? = null
    /**
     * Keeps the bundle observer and onResume from starting overlapping vocabulary fetches. It is
     * cleared in onNext or onError of the request, or when the request is unsubscribed.
     */
    private var loadingLesson = false
    /**
     * One RepeatState instance is handed to both the control widget and the subtitle widget. The
     * previous and next handlers check its isEnabled to decide between subtitle navigation and
     * media skipping.
     */
    private val repeatMode = RepeatState.create()

    private val TAG = "ExtensiveReviewFragmentLog"

    private fun logInfo(msg: String) {
        Logger.info(TAG, msg)
    }

    private fun logError(msg: String, tr: Throwable) {
        Logger.error(TAG, msg, tr)
    }

    /**
     * Called from refreshLesson for lessons that are not member-only, from ProfileObserver and
     * from onVipClose. The last two call it only while the media widget is not yet prepared.
     */
    private fun initData() {
        trace("init")
        mediaWidget.prepare()
        checkNotificationEnable()
    }

    private fun loadLesson(lesson: Lesson, option: ReviewOption) {
        mediaWidget.bindLesson(lesson, option)
    }

    /**
     * The !! on reviewOptionLiveData means a review option must already be set before subtitle
     * data is bound.
     */
    private fun updateSubtitleData(userProfile: UserProfile?, lesson: Lesson?) {
        subtitleWidget.updateProfile(userProfile)
        subtitleWidget.bindLesson(lesson, vm.reviewOptionLiveData.value!!)
    }

    /**
     * Used instead of updateSubtitleData when the bundle carries cross-learn data, so the subtitle
     * widget gets that data together with the lesson.
     */
    private fun updateCrossLearnData(
        userProfile: UserProfile?,
        lesson: Lesson?,
        crossLearnData: CrossLearnData
    ) {
        subtitleWidget.updateProfile(userProfile)
        subtitleWidget.bindCrossLearn(
            lesson, vm.reviewOptionLiveData.value!!,
            crossLearnData
        )
    }

    /**
     * Stores the flags for onClick and forwards the action status to the subtitle widget. It then
     * swaps each icon between its normal and gray drawable; both tag icons are always hidden. The
     * bundle observer passes defaultMode as the status, and onLessonLoaded passes
     * commentUgcPermission.
     */
    private fun updateBtns(actionBtnEnableStatus: Int, enableListen: Boolean, enableSpeak: Boolean) {
        listenTrainable = enableListen
        spokenTrainable = enableSpeak
        subtitleWidget.setPlaybackStatus(actionBtnEnableStatus)
        viewBinding.controlView.ivSpeakPractice.setImageResource(
            if (enableSpeak) {
                R.drawable.biz_listen_learning_icon_extensive_review_microphone
            } else {
                R.drawable.biz_listen_learning_icon_extensive_review_microphone_gray
            }
        )
        viewBinding.controlView.ivSpeakTag.visibility = View.GONE
        viewBinding.controlView.ivListenPractice.setImageResource(
            if (enableListen) {
                R.drawable.biz_listen_learning_icon_extensive_review_headphone
            } else {
                R.drawable.biz_listen_learning_icon_extensive_review_headphone_gray
            }
        )
        viewBinding.controlView.ivListenTag.visibility = View.GONE
    }

    /**
     * 观测VM
     */
    private fun observeVM() {
        // Every observer is bound to viewLifecycleOwner, so a re-created view gets a fresh set of
        // observers tied to the new widgets.
        vm.popAdLiveData.observe(viewLifecycleOwner, object : Observer<ListenPopAd>() {
            override fun onChanged(t: ListenPopAd?) {
            }
        })
        vm.bundleLiveData.observe(viewLifecycleOwner, LessonDataObserver())
        vm.profileLiveData.observe(viewLifecycleOwner, ProfileObserver())
        // onFinished sets the status to 4, which is the only value that leaves the subtitle panel
        // open; any other status hides it.
        vm.statusLiveData.observe(viewLifecycleOwner) { status ->
            if (status != 4) {
                subtitleWidget.hidePanel()
            }
        }
        vm.buttonLiveData.observe(viewLifecycleOwner, ButtonObserver())
        vm.advBannerLiveData.observe(viewLifecycleOwner, BannerObserver())
    }

    /**
     * Applies a new lesson bundle in a fixed order: VIP state, media and subtitles through
     * refreshLesson, buttons, gate requests, the vocabulary fetch and the user vocabulary level. A
     * null value is ignored.
     */
    private inner class LessonDataObserver : Observer<LessonBundle>() {
        override fun onChanged(value: LessonBundle?) {
            if (value == null) {
                return
            }
            if (value.module != null) {
                subtitleWidget.setAvailableCount(
                    value.module.available
                )
            }

            // Changes the shared lesson object in place before bindVip, so a VIP user's lesson is
            // never treated as a free trial by any widget.
            if (value.userProfile.isVip) {
                value.lesson.isFreeTrial = false
            }

            vipWidget.bindVip(value.userProfile, value.lesson)
            // refreshLesson reads vm.lessonLiveData rather than value.lesson, and it requires that
            // LiveData to hold a lesson already.
            refreshLesson()

            listenNotice = value.lesson.listenTrainingNotice
            spokenNotice = value.lesson.spokenTrainingNotice
            updateBtns(
                value.defaultMode, value.lesson.listenTrainable, value.lesson.spokenTrainable
            )

            lesson = value.lesson

            checkStyle(value)

            checkVipStyle(value)

            loadSubtitle(value)

            lesson?.also { lesson ->
                mediaControlWidget.bindVocabLevels(lesson.vocabLevels, lesson.userLevelId)

                // A level stored through UserLevelHelper overrides the lesson's own userLevelId.
                // If both are null, the !! below throws. An empty id clears the level. Otherwise
                // the first vocab level with a matching id is set. For example, with id "3" and
                // levels with ids "1" and "3", the second level is set. If nothing matches, the
                // widget keeps its previous level.
                var id: String? = lesson.userLevelId
                if (UserLevelHelper.getUserLevel(bizActivity) != null) {
                    id = UserLevelHelper.getUserLevel(bizActivity)
                }
                if (id!!.isEmpty()) {
                    subtitleWidget.setUserLevel(null)
                } else {
                    lesson.vocabLevels?.also { vocabLevels ->
                        for (level in vocabLevels) {
                            if (level.id == id) {
                                subtitleWidget.setUserLevel(level)
                                break
                            }
                        }
                    }
                }
            }

            subtitleWidget.setVocabExplanations(value.vocabExplanations)
            // Updates the dialog only if it has been created; a dialog created later gets the
            // profile through its Data on show.
            vocabDialog?.updateUserProfile(value.userProfile)
        }
    }

    /**
     * Runs on every profile change. When shouldShowGate is true, it makes sure media is prepared,
     * dismisses the gate, shows the VIP hint in the media widget and turns the subtitle notice on.
     * Otherwise it hides the hint and turns the notice off.
     */
    private inner class ProfileObserver : Observer<UserProfile>() {
        override fun onChanged(value: UserProfile?) {
            vipWidget.updateProfile(value)

            subtitleWidget.updateProfile(value)
            // The !! requires a review option to be present whenever a profile arrives.
            subtitleWidget.setRepeatSource(vm.reviewOptionLiveData.value!!)

            if (vipWidget.shouldShowGate()) {
                if (!mediaWidget.isPrepared) {
                    initData()
                }
                vipWidget.dismissGate()
                mediaWidget.showVipHint()
                subtitleWidget.setNotice(true)
            } else {
                mediaWidget.hideVipHint()
                subtitleWidget.setNotice(false)
            }
        }
    }

    private inner class ButtonObserver : Observer<ButtonBean>() {
        override fun onChanged(value: ButtonBean?) {
            subtitleWidget.setButton(value)
            // A null bean is still passed to the widget, and the tracker then gets a null title.
            ListenTracker.get().trackButton(value?.title)
        }
    }

    private inner class BannerObserver : Observer<AdvBanner>() {
        override fun onChanged(value: AdvBanner?) {
            vipWidget.bindBanner(value)
        }
    }

    /**
     * Member-only lessons skip initData here; their media is prepared later by ProfileObserver or
     * onVipClose. Subtitle data is bound only when the bundle resource is Resource.Success; the
     * cross-learn variant is used if that bundle has crossLearnData.
     */
    private fun refreshLesson() {
        vm.lessonLiveData.value?.also {
            if (!it.memberOnly) {
                initData()
            }
        }
        loadLesson(vm.lessonLiveData.value!!, vm.reviewOptionLiveData.value!!)

        val resource = vm.bundleLiveData.value
        if (resource is Resource.Success) {
            val data = resource.value
            if (data?.crossLearnData != null) {
                updateCrossLearnData(data.userProfile, vm.lessonLiveData.value, data.crossLearnData)
            } else {
                updateSubtitleData(data?.userProfile, vm.lessonLiveData.value)
            }
        }
    }

    /**
     * Requests the VIP gate only when the profile is null or not VIP, the lesson is member-only
     * and no banner has loaded. Once a banner is present, later bundle emissions do not request it
     * again.
     */
    private fun checkVipStyle(value: LessonBundle) {
        val userProfile = value.userProfile
        if (userProfile == null || !userProfile.isVip) {
            if (value.lesson.memberOnly) {
                if (vm.advBannerLiveData.value == null) {
                    vm.requestVipGate()
                }
            }
        }
    }

    /**
     * Returns early if a button is already loaded or the lesson lacks an official translation. The
     * last condition parses as null || (!isVip && !isBigMember), so a non-VIP big member (isVip
     * false, isBigMember true) gets no trial gate request.
     */
    private fun checkStyle(value: LessonBundle) {
        if (vm.buttonLiveData.value != null) {
            return
        }

        val lesson = value.lesson
        if (lesson != null && !lesson.hasOfficialTranslation) {
            return
        }

        val userProfile = value.userProfile
        if (userProfile == null || !userProfile.isVip && !userProfile.isBigMember) {
            vm.requestTrialGate()
        }
    }

    /**
     * The request runs on the io scheduler, delivers on the main thread and is cut off at
     * DESTROY_VIEW, so no result reaches the widgets after onDestroyView releases them. Results go
     * to subtitleWidget.setSubtitles.
     */
    private fun loadSubtitle(value: LessonBundle) {
        if (loadingLesson) {
            return
        }

        loadingLesson = true
        KtListenApiService.getInstance()
            .fetchNotebookVocabs(value.lesson.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .doOnUnsubscribe { loadingLesson = false }
            .subscribe(object : Subscriber<Page<KtListenApi.LessonVocab>>() {
                override fun onError(e: Throwable?) {
                    loadingLesson = false
                }

                override fun onCompleted() {
                }

                override fun onNext(t: Page<KtListenApi.LessonVocab>) {
                    subtitleWidget.setSubtitles(t.objects)
                    loadingLesson = false
                }
            })
    }

    /**
     * Shows the dialog at most once: it returns early when notifications are enabled or when
     * settings record that the dialog was already shown. It marks both the in-memory field and
     * settings right after showing.
     */
    private fun checkNotificationEnable() {
        val notificationManagerCompat = NotificationManagerCompat.from(bizActivity)
        val notificationEnable = notificationManagerCompat.areNotificationsEnabled()
        logInfo("notification enable: $notificationEnable")
        if (notificationEnable) {
            return
        }
        if (settings.isNotifyDialogShown) {
            return
        }
        val builder: AlertDialog.Builder = AlertDialog.Builder(bizActivity)
        builder.setMessage("示例应用需要开启通知权限，以保证音频正常后台播放")
            .setPositiveButton("去设置") { dialog, which ->
                try {
                    val localIntent: Intent
                    localIntent = Intent()
                    // The package: URI built below selects this app's own details screen. A
                    // failure to start it is only logged.
                    localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    localIntent.data = Uri.fromParts("package", bizActivity.packageName, null)
                    startActivity(localIntent)
                } catch (e: Exception) {
                    logError("call application settings failed", e)
                }
            }
        val dialog = builder.create()
        // Outside touches do not close the dialog, so it stays until a button or back closes it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        notifyDialogShown = true
        settings.markNotifyDialogShown()
    }

    private fun showUrlToast(msg: String) {
        ToastUtils.show(bizActivity, msg)
    }

    /**
     * also returns its receiver, so run executes only when there is no lesson or the lesson has
     * fewer than one sentence; in that case a centered toast is shown. Otherwise VIP state is
     * tracked, and only an active VIP widget pauses media and posts PracticeModeEvent (2 for
     * listen, 5 for speak) followed by a Unit event.
     */
    private fun playCrossLeanAudio(listen: Boolean) {
        vm.lessonLiveData.value?.takeIf {
            it.sentencesCount >= 1
        }?.also {
            ListenTracker
                .get()
                .trackVipStatus(vipWidget.vipState(), listen)
            if (vipWidget.isActive()) {
                mediaWidget.pause()
                BusUtils.post(PracticeModeEvent(if (listen) 2 else 5))
                BusUtils.post(Unit)
            }
        } ?: run {
            Toast.makeText(context, R.string.biz_listen_learning_learning_extensive_practice_no_sentence_tip, Toast.LENGTH_SHORT).also {
                it.setGravity(Gravity.CENTER, 0, 0)
                it.show()
            }
        }
    }

    /**
     * when compares the tapped view by equality with the two button views. The click event is
     * tracked before the trainable check, so taps on disabled buttons are tracked too.
     */
    override fun onClick(view: View?) {
        when (view) {
            viewBinding.controlView.ivListenPractice -> {
                EventTracker.getInstance()
                    .event("Listen_Lesson_BtnClick")
                    .put("btn_name", "精听")
                    .send()
                if (!listenTrainable) {
                    listenNotice?.also {
                        Toast.makeText(context, it, Toast.LENGTH_SHORT).also {
                            it.setGravity(Gravity.CENTER, 0, 0)
                            it.show()
                        }
                    }
                    return
                }
                val lesson = vm.lessonLiveData.value
                // Cross-learn lessons record an exit from cross learning; other lessons record a
                // listen start, with true for listening.
                if (lesson != null && lesson.hasCrossLearn) {
                    ListenTracker
                        .get()
                        .trackCrossLearnExit("精听")
                } else {
                    ListenTracker
                        .get()
                        .trackListenStart(true)
                }
                playCrossLeanAudio(true)
            }
            viewBinding.controlView.ivSpeakPractice -> {
                EventTracker.getInstance()
                    .event("Listen_Lesson_BtnClick")
                    .put("btn_name", "口语")
                    .send()
                if (!spokenTrainable) {
                    spokenNotice?.also {
                        Toast.makeText(context, it, Toast.LENGTH_SHORT).also {
                            it.setGravity(Gravity.CENTER, 0, 0)
                            it.show()
                        }
                    }
                    return
                }
                val lesson = vm.lessonLiveData.value
                // Same branching as the listen button, with false passed to trackListenStart for
                // the speaking path.
                if (lesson != null && lesson.hasCrossLearn) {
                    ListenTracker
                        .get()
                        .trackCrossLearnExit("口语")
                } else {
                    ListenTracker
                        .get()
                        .trackListenStart(false)
                }
                playCrossLeanAudio(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        session = LoadTracker.create(1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BizListenLearningFragmentExtensiveReviewBinding.inflate(
            inflater,
            container, false
        )
        return viewBinding.root
    }

    override fun onDestroy() {
        BusUtils.unregister(this@ExtensiveReviewFragment)
        super.onDestroy()
    }

    /**
     * The widgets are released while the binding still exists; only then is the binding cleared.
     */
    override fun onDestroyView() {
        mediaWidget.release()
        subtitleWidget.release()
        vipWidget.release()

        binding = null

        BusUtils.unregister(this@ExtensiveReviewFragment)
        super.onDestroyView()
    }

    /**
     * A PlayerEvent of any kind pauses local playback only if it is playing; otherwise the event
     * has no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlayerEvent) {
        if (mediaWidget.isPlaying) {
            mediaWidget.pause()
        }
    }

    override fun onPause() {
        session?.pause("ExtensiveReviewFragment onPause")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Without bundle data, this returns before session.resume, so the session stays paused
        // until a later resume finds data.
        val data = vm.bundleLiveData.value?.data ?: return
        loadSubtitle(data)

        session?.resume("ExtensiveReviewFragment onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupView must run before observeVM because the observers call into the widgets it
        // creates.
        setupView()
        observeVM()
        BusUtils.register(this)
    }

    /**
     * Listeners look up sibling widgets through the fields when a callback runs, not at
     * construction. The !! requires a review option to exist before the media widget is built.
     */
    fun setupView() {
        viewBinding.controlView.ivListenPractice.setOnClickListener(this)
        viewBinding.controlView.ivSpeakPractice.setOnClickListener(this)

        mediaWidget = MediaWidget(
            viewBinding,
            vm.reviewOptionLiveData.value!!,
            bizActivity,
            object : MediaWidget.Listener {
                // Reset on each onLessonLoaded, so the activity result is set at most once per
                // loaded lesson.
                private var resultSent: Boolean = false

                override fun onSubtitleIndexChanged(index: Int) {
                    subtitleWidget.onSubtitleIndexChanged(index)
                }

                override fun onPlaybackStateChanged(playing: Boolean) {
                    if (playing) {
                        subtitleWidget.hidePanel()
                    }
                }

                override fun onPlayStarted() {
                    mediaControlWidget.resetControls()
                    subtitleWidget.resetSubtitleScroll()
                }

                override fun onPlayPaused() {
                    mediaControlWidget.pausePlayback()
                }

                // Makes the loaded lesson the ViewModel's current lesson. It then rebinds
                // subtitles, controls and the VIP widget and refreshes both practice buttons from
                // it.
                override fun onLessonLoaded(lesson: Lesson) {
                    resultSent = false

                    vm.selectLesson(lesson)
                    subtitleWidget.bindLesson(lesson, vm.reviewOptionLiveData.value!!)

                    mediaControlWidget.setupControls()
                    vipWidget.bindLesson(lesson)

                    listenNotice = lesson.listenTrainingNotice
                    spokenNotice = lesson.spokenTrainingNotice
                    updateBtns(
                        lesson.commentUgcPermission,
                        lesson.listenTrainable, lesson.spokenTrainable
                    )
                }

                override fun onProgressUpdated(currentMs: Long, durationMs: Long) {
                    subtitleWidget.updateProgress(currentMs, durationMs)
                }

                override fun onLoadingChanged(isLoading: Boolean) {
                    mediaControlWidget.setLoading(isLoading)
                }

                override fun onSubtitleEnd() {
                    subtitleWidget.onSubtitleEnd()
                }

                override fun onLessonStatusChanged(lesson: Lesson) {
                    if (!resultSent) {
                        val intent = Intent()
                        intent.putExtra("extra_lesson_status", lesson)
                        // The first status change after a load puts the lesson in the activity
                        // result with code 17; later changes only update the subtitles.
                        activity?.setResult(17, intent)
                        resultSent = true
                    }
                    subtitleWidget.updateLessonStatus(lesson)
                }

                override fun onLessonSelected(lesson: Lesson) {
                    // Uses an identity check, so reselecting the same instance does nothing, while
                    // an equal but distinct instance is selected and rebound.
                    if (vm.lessonLiveData.value !== lesson) {
                        vm.selectLesson(lesson)
                        subtitleWidget.bindLesson(lesson, vm.reviewOptionLiveData.value!!)
                    }
                }

                override fun onSettingsChanged(isExpanded: Boolean) {
                    mediaControlWidget.setShowVideo(isExpanded)

                    // The shared repeatMode is pushed to both widgets on every settings change,
                    // which keeps them in sync.
                    mediaControlWidget.setRepeatMode(repeatMode)
                    subtitleWidget.setRepeatEnabled(repeatMode)
                }

                override fun onPlayRequested() {
                    mediaControlWidget.resetControls()
                    subtitleWidget.onPlayRequested()
                }

                override fun onSeek(
                    position: Long,
                    duration: Long, fromMedia: Boolean,
                ) {
                    // fromMedia is passed through so the subtitle widget knows whether the
                    // position came from playback or from a user seek.
                    subtitleWidget.updateCurrent(position, fromMedia)
                    mediaControlWidget.updatePosition(position, duration)
                }

                override fun onSpeedChanged(speed: Float) {
                    mediaControlWidget.setSpeed(speed)
                }
            })
        subtitleWidget = SubtitleWidget(bizActivity, viewBinding, vm.reviewOptionLiveData.value,
            object : SubtitleWidget.Listener {
                override fun onModeChanged(mode: Mode) {
                    mediaWidget.setSubtitleMode(mode.mode)
                }

                override fun onRepeatModeChanged(repeatMode: RepeatState) {
                    mediaControlWidget.setRepeatMode(repeatMode)
                }

                // Resumes playback only if an earlier pause set pendingResume; the flag is cleared
                // either way.
                override fun onAutoResume() {
                    if (pendingResume) {
                        if (!mediaWidget.isPlaying) {
                            mediaWidget.togglePlayback(false)
                        }
                    }
                    pendingResume = false
                }

                override fun onSubtitleReady(
                    subtitle: Subtitle,
                    modes: Array<Mode>,
                    currentMode: Mode,
                ) {
                    // The subtitle goes to both the media widget and the control widget, and then
                    // the media widget refreshes its subtitle display.
                    mediaWidget.bindSubtitle(subtitle, modes, currentMode)
                    mediaControlWidget.bindSubtitle(subtitle)
                    mediaWidget.refreshSubtitle()
                }

                override fun onSubtitleSeek(resumePosition: Long) {
                    mediaWidget.seekTo(resumePosition)
                }

                override fun getCurrentPosition(): Int {
                    return mediaWidget.currentPosition
                }

                override fun onProgressChanged(index: Int, position: Long, duration: Long) {
                    mediaControlWidget.updateProgress(index, position, duration)
                }

                override fun onFinished() {
                    // Status 4 keeps the statusLiveData observer from hiding the panel. Playback
                    // is toggled only if it is running, and pendingResume records that.
                    vm.statusLiveData.value = 4
                    vocabDialog?.dismiss()
                    if (mediaWidget.isPlaying) {
                        pendingResume = true
                        mediaWidget.togglePlayback(false)
                    }
                }

                override fun onIdle() {
                }

                override fun onShareClick() {
                    mediaWidget.pause()
                    val lesson = vm.lessonLiveData.value
                    // The lesson id and recoType are interpolated straight into the query, so with
                    // no lesson they appear as the text null.
                    val url = "https://web.listenapp.example/grammy/cross-learning/share?lesson_id=${lesson?.id}&reco_type=${lesson?.recoType}"
                    val intent = WebPageIntentBuilder(context)
                        .setUrl(url)
                        .setHandler(DefaultWebViewListener::class.java)
                        .build()
                    bizActivity.startActivity(intent)
                }

                override fun onVocabClick(index: Int) {
                    subtitleWidget.hidePanel()

                    // The dialog opens only when the bundle carries vocabulary explanations, but
                    // the click is tracked either way.
                    val data = vm.bundleLiveData.value?.data
                    if (data?.vocabExplanations != null) {
                        if (vocabDialog == null) {
                            vocabDialog = VocabularyExplanationDialog(bizActivity)
                            // The listener is attached once, when the dialog is created. onShow
                            // toggles running playback and sets pendingResume, and onDismiss
                            // resumes playback marked by pendingResume.
                            vocabDialog?.setListener(object : BaseWindowDialog.Listener {
                                override fun onShow(dialog: BaseWindowDialog<*>?) {
                                    if (mediaWidget.isPlaying) {
                                        pendingResume = true
                                        mediaWidget.togglePlayback(false)
                                    }
                                }

                                override fun onDismiss(dialog: BaseWindowDialog<*>?, attribute: WindowAttribute?) {
                                    if (pendingResume) {
                                        if (!mediaWidget.isPlaying) {
                                            mediaWidget.togglePlayback(false)
                                        }
                                    }
                                    pendingResume = false
                                }
                            })
                        }
                        vocabDialog?.show(
                            VocabularyExplanationDialog.Data(
                                data.vocabExplanations!!,
                                index,
                                data.userProfile,
                                data.lesson.id
                            )
                        )
                    }

                    EventTracker.getInstance().event("Listen_Lesson_BtnClick")
                        .put("btn_name", "点击精讲词汇弹窗")
                        .send()
                }
            })

        // Before any lesson is selected, hasCrossLearn is taken as false for the control widget.
        mediaControlWidget = MediaControlWidget(viewBinding, bizActivity, vm.lessonLiveData.value?.hasCrossLearn ?: false, object : MediaControlWidget.Listener {
            override fun onPrevSentence() {
                EventTracker.getInstance()
                    .event("Listen_Lesson_BtnClick")
                    .put("btn_name", "上一句")
                    .send()
                // In repeat mode, previous and next move between subtitle sentences instead of
                // skipping within the media.
                if (repeatMode.isEnabled) {
                    subtitleWidget.navigateSentence(false)
                    return
                }
                mediaWidget.skipSentence(false)
            }

            override fun onSingleCycleChanged(isSingleCycle: Boolean) {
                EventTracker.getInstance()
                    .event("Listen_Lesson_BtnClick")
                    .put("btn_name", "单句循环")
                    .send()
                subtitleWidget.setSingleCycle(isSingleCycle)
            }

            override fun onLoopChanged(autoLoop: Boolean) {
                mediaWidget.setLoopMode(autoLoop)
            }

            override fun onNextSentence() {
                EventTracker.getInstance()
                    .event("Listen_Lesson_BtnClick")
                    .put("btn_name", "下一句")
                    .send()
                if (repeatMode.isEnabled) {
                    subtitleWidget.navigateSentence(true)
                    return
                }
                mediaWidget.skipSentence(true)
            }

            override fun onAutoPlayToggled(autoPlay: Boolean) {
                // Turning autoplay off clears the current repeat target before the subtitle widget
                // is told.
                if (!autoPlay) {
                    repeatMode.setCurrent(null)
                }
                subtitleWidget.setAutoPlay(autoPlay)
            }

            override fun onPlayRequest() {
                mediaWidget.pause()
            }

            override fun onOptionSelected(index: Int) {
                subtitleWidget.selectOption(index)
            }

            override fun onSeekStart(position: Long) {
                EventTracker.getInstance()
                    .event("Listen_Lesson_BtnClick")
                    .put("btn_name", "拖动进度条")
                    .send()
                mediaWidget.seekTo(position)
            }

            override fun onSeekRequest() {
                mediaWidget.showControls(true)
            }

            override fun onSeekTouch() {
                subtitleWidget.onSeekStart()
            }

            override fun onSeekProgress(seekBar: SeekBar, progress: Int) {
                // The seek bar's max is passed with the progress so the media widget can convert
                // the progress into a position.
                mediaWidget.seekProgress(progress, seekBar.max, true)
            }

            override fun onSpeedSelected(speed: Float) {
                mediaWidget.setSpeed(speed)
            }

            override fun onFullscreenChanged(expand: Boolean) {
                mediaWidget.setFullscreen(expand)
                // A fullscreen change also sends the single-cycle tracking event.
                trackSingleCycle()
            }

            override fun onMoreClicked() {
                EventTracker.getInstance()
                    .event("Listen_Lesson_BtnClick")
                    .put("btn_name", "左下角更多")
                    .send()
                subtitleWidget.showMoreMenu()
            }
        })
        vipWidget = VipWidget(viewBinding, this, object : VipWidget.Listener {
            override fun onVipClick() {
                // Requests a notification for the current lesson id (null if none) only while this
                // instance has not shown the notification dialog.
                if (!notifyDialogShown) {
                    val lesson = vm.lessonLiveData.value
                    vm.requestNotify(lesson?.id)
                }
            }

            override fun onVipClose() {
                if (!mediaWidget.isPrepared) {
                    initData()
                }
            }

            override fun onVipUrl(url: String) {
                mediaWidget.pause()
                showUrlToast(url)
            }
        })

        // The subtitle widget observes the view lifecycle of viewLifecycleOwner.
        viewLifecycleOwner.lifecycle.addObserver(subtitleWidget)
    }

    /**
     * 上报单句循环埋点
     */
    private fun trackSingleCycle() {
        // Lesson titles are null until LessonDataObserver has stored a lesson.
        val event = EventTracker.getInstance().event("ExtListen_Singlecycle")
        event.put("lesson_title", lesson?.cnTitle)
        event.put("course_title", lesson?.courseTitle)
        event.send()
    }

    override fun onBackPressed(): Boolean {
        // Returns true to consume back when the media widget has an open panel; otherwise back is
        // consumed only while the subtitle panel is showing.
        if (mediaWidget.hasOpenPanel()) {
            return true
        }
        return subtitleWidget.isPanelShowing()
    }

    /**
     * Hides the subtitle panel and dismisses the vocabulary dialog if one has been created.
     */
    fun closeMenuPanel() {
        subtitleWidget.hidePanel()
        if (vocabDialog != null) {
            vocabDialog?.dismiss()
        }
    }

    /**
     * Returns true to consume space, left, right and the 1 key; every other key returns false. The
     * event action is not checked.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Keyboard shortcuts for playback control
        when (event.keyCode) {
            KeyEvent.KEYCODE_SPACE -> {
                mediaControlWidget.togglePlay()
                return true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                mediaControlWidget.seekBackward()
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                mediaControlWidget.seekForward()
                return true
            }
            KeyEvent.KEYCODE_1 -> {
                subtitleWidget.handleBack()
                return true
            }
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: VocabLevelEvent?) {
        // A null event clears the subtitle level; otherwise the event's level replaces the one
        // chosen in LessonDataObserver.
        if (event == null) {
            subtitleWidget.setUserLevel(null)
        } else {
            subtitleWidget.setUserLevel(event.level)
        }
    }
}
