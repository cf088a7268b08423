package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.solvilix.base.http.Model
import com.solvilix.base.android.AppContextHolder
import com.solvilix.base.http.SBClient
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi
import com.solvilix.biz.listen.learning.common.api.KtListenApi
import com.solvilix.biz.listen.learning.common.api.ListenV3Api
import com.solvilix.biz.listen.learning.common.api.service.KtListenApiService
import com.solvilix.biz.listen.learning.common.api.service.UserProfileApiService
import com.solvilix.biz.listen.learning.common.model.AdvBanner
import com.solvilix.biz.listen.learning.common.model.ButtonBean
import com.solvilix.biz.listen.learning.common.model.ExtensiveExerciseQuestions
import com.solvilix.biz.listen.learning.common.model.ExtensiveSpeakTrainProgress
import com.solvilix.biz.listen.learning.common.model.ExtensiveTrainProgress
import com.solvilix.biz.listen.learning.common.model.ListenPopAd
import com.solvilix.biz.listen.learning.common.model.SpeakUserSetting
import com.solvilix.biz.listen.learning.common.model.UserLesson
import com.solvilix.biz.listen.learning.common.model.UserProfile
import com.solvilix.biz.listen.learning.common.model.UserSetting
import com.solvilix.biz.listen.learning.extensive.crosslearning.CrossLearnApi
import com.solvilix.biz.listen.learning.extensive.crosslearning.CrossLearnApiService
import com.solvilix.biz.listen.learning.extensive.model.Lesson
import com.solvilix.biz.listen.learning.extensive.model.ReviewOption
import com.solvilix.biz.listen.learning.extensive.review.activity.ExtensiveReviewActivity.LessonBundle
import kotlinx.coroutines.launch
import resource.Resource
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * The lesson screen's state, shared by the screen and its tabs: the lesson and review option the
 * screen was opened with, the loaded lesson bundle (the lesson merged with the user's copy, the
 * user's profile, exercise questions, vocabulary explanations), the buttons and banners the tabs
 * show, and the training progress and settings the listening and speaking tabs post. Loads run on
 * Rx (the lesson bundle) or in viewModelScope (the tabs' suspend calls) and land in LiveData as
 * resource.Resource values.
 */
class ExtensiveReviewViewModel : ViewModel() {

    /** The listening endpoints the flow pieces call. */
    val repository: KtListenApiService by lazy { KtListenApiService.getInstance() }

    /** The listening v3 endpoints (user profile, pop-up adverts, the membership banner). */
    val listenRepository: ListenRepository by lazy { ListenRepository() }

    var context: Context? = null
        private set

    val lessonLiveData = MutableLiveData<Lesson>()
    val reviewOptionLiveData = MutableLiveData<ReviewOption>()
    val bundleLiveData = MutableLiveData<Resource<LessonBundle>>()
    val userProfileLiveData = MutableLiveData<Resource<UserProfile>>()
    val favoriteAddLiveData = MutableLiveData<Resource<Any>>()
    val favoriteDeleteLiveData = MutableLiveData<Resource<Any>>()
    val tabSwitchLiveData = MutableLiveData<Int>()

    /** The vocabulary tab's name for [bundleLiveData]. */
    val reviewData: LiveData<Resource<LessonBundle>>
        get() = bundleLiveData

    /** The text tab's view of the profile and its panel status (4: finished, keep the panel). */
    val profileLiveData: LiveData<UserProfile?> =
        userProfileLiveData.map { (it as? Resource.Success)?.data }
    /** The vocabulary tab's name for [profileLiveData]. */
    val profileData: LiveData<UserProfile?>
        get() = profileLiveData
    val statusLiveData = MutableLiveData<Int>()
    val popAdLiveData = MutableLiveData<ListenPopAd>()
    val buttonLiveData = MutableLiveData<ButtonBean>()
    val advBannerLiveData = MutableLiveData<AdvBanner>()

    val albumBannerLiveData = MutableLiveData<Resource<AdvBanner>>()
    val listenCarefullyBannerLiveData = MutableLiveData<Resource<AdvBanner>>()
    val listenCarefullyButtonLiveData = MutableLiveData<Resource<ButtonBean>>()
    val buttonState = MutableLiveData<Resource<ButtonBean>>()
    val resultLiveData = MutableLiveData<Resource<Any>>()
    val speakProgressLiveData = MutableLiveData<Resource<ExtensiveSpeakTrainProgress>>()
    val extensiveUserTrainProgressState = MutableLiveData<Resource<ExtensiveTrainProgress>>()
    val trainProgressErrorState = MutableLiveData<Resource<Nothing>>()
    val settingLiveData = MutableLiveData<Resource<UserSetting>>()
    /** The listening tab's training progress and the user's training setting, as loaded. */
    val trainProgressLiveData = MutableLiveData<Resource<ExtensiveTrainProgress>>()
    val userSettingLiveData = MutableLiveData<Resource<UserSetting>>()

    private val subscriptions = CompositeSubscription()

    /** What the listening tab shows: its banner, the training progress and the training setting. */
    data class ListenCarefullyState(
        val banner: AdvBanner?,
        val progress: ExtensiveTrainProgress,
        val userSetting: UserSetting,
    )

    /** The speaking tab's counterpart of [ListenCarefullyState]. */
    data class SpeakCarefullyState(
        val banner: AdvBanner?,
        val progress: ExtensiveSpeakTrainProgress,
        val userSetting: SpeakUserSetting,
    )

    fun setLesson(lesson: Lesson) {
        lessonLiveData.value = lesson
    }

    fun selectLesson(lesson: Lesson) {
        lessonLiveData.value = lesson
    }

    fun setReviewOption(option: ReviewOption) {
        reviewOptionLiveData.value = option
    }

    /** Keeps the application context of the screen's owner for the calls that need one. */
    fun bindLifecycle(owner: LifecycleOwner) {
        if (owner is Context) {
            context = owner.applicationContext
        }
    }

    private fun extensiveApi(): ExtensiveApi =
        SBClient.getInstanceV3(AppContextHolder.getContext()).client.create(ExtensiveApi::class.java)

    /**
     * The user's copy of the lesson; its content comes as the protected payload's text (the
     * lesson as JSON). A 404 becomes [UserLesson.LessonNotFound].
     */
    private fun fetchUserLesson(lessonId: String): Observable<UserLesson> =
        extensiveApi().fetchUserLessonProt(lessonId)
            .map { data -> Model.gson().fromJson(data.data.toString(), UserLesson::class.java) }
            .onErrorResumeNext { e ->
                if (e is retrofit2.adapter.rxjava.HttpException && e.code() == 404) {
                    Observable.error(RuntimeException("lesson not found", UserLesson.LessonNotFound()))
                } else {
                    Observable.error(e)
                }
            }

    private fun <T> optional(source: Observable<T>): Observable<T?> =
        source.map<T?> { it }.onErrorReturn { null }

    /**
     * Loads the lesson bundle: the user's copy of the lesson with the profile, the vocabulary
     * levels, the exercise questions and the vocabulary explanations (the last three may fail
     * without failing the load), then the course title. A cross-learning option loads the
     * cross-learning recommend types, the user's status and the lesson's words in place of the
     * levels, so the bundle carries the data the cross-learning dialog opens with.
     */
    fun loadLesson(lessonId: String, option: ReviewOption?) {
        bundleLiveData.value = Resource.LoadingState
        val profileSource = listenRepository.fetchUserProfile()
        val crossLearning = option?.crossLearningOption
        val subscription: Subscription = fetchUserLesson(lessonId)
            .flatMap { userLesson ->
                if (crossLearning != null) {
                    val crossLearn = CrossLearnApiService.getInstance()
                    Observable.zip(
                        profileSource,
                        crossLearn.recommendTypes,
                        crossLearn.userStatus,
                        crossLearn.getLesson(lessonId),
                        optional(repository.fetchLessonExerciseQuestions(lessonId, 0)),
                        optional(repository.fetchVocabExplanations(lessonId)),
                    ) { profile, types, status, crossLesson, questions, explanations ->
                        FetchLessonDataWithCrossLearningLambda(this, userLesson, crossLearning.type)
                            .invoke(profile, types, status, crossLesson, questions, explanations)
                    }
                } else Observable.zip(
                    profileSource,
                    optional(extensiveApi().fetchVocabLevels()).map { it ?: emptyList() },
                    Observable.just<CrossLearnApi.SynonymData?>(null),
                    optional(repository.fetchLessonExerciseQuestions(lessonId, 0)),
                    optional(repository.fetchVocabExplanations(lessonId)),
                ) { profile, levels, synonym, questions, explanations ->
                    FetchLessonDataLambda(this, userLesson, lessonId)
                        .invoke(profile, levels, synonym, questions, explanations)
                }
            }
            .flatMap { bundle ->
                val courseId = bundle.lesson.courseId
                if (courseId.isNullOrEmpty()) {
                    Observable.just(bundle)
                } else {
                    extensiveApi().fetchCourse(courseId)
                        .map(if (crossLearning != null) FetchLessonDataWithCrossLearningCourseLambda(bundle) else FetchLessonDataCourseLambda(bundle))
                        .onErrorReturn { bundle }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bundle ->
                userProfileLiveData.value = Resource.Success(bundle.userProfile)
                bundleLiveData.value = Resource.Success(bundle)
            }, { e ->
                bundleLiveData.value = Resource.Error(e)
            })
        subscriptions.add(subscription)
    }

    /** Reloads the profile (the screen comes back from a purchase page). */
    fun refresh() {
        subscriptions.add(
            listenRepository.fetchUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userProfileLiveData.value = Resource.Success(it) }, { })
        )
    }

    /** The text tab's membership banner, asked for when a member-only lesson meets a non-member. */
    fun requestVipGate() {
        viewModelScope.launch {
            try {
                advBannerLiveData.value = repository.fetchAdBanner(KtListenApi.ButtonType.LISTEN_CAREFULLY.position)
            } catch (e: Exception) {
                // The gate stays closed without a banner.
            }
        }
    }

    /** The official-translation trial button for non-members. */
    fun requestTrialGate() {
        viewModelScope.launch {
            try {
                buttonLiveData.value = repository.fetchButton(KtListenApi.ButtonType.LISTEN_OFFICIAL_TRANSLATION)
            } catch (e: Exception) {
                // No button is shown.
            }
        }
    }

    /** The pop-up advert for the lesson. */
    fun requestNotify(lessonId: String?) {
        subscriptions.add(
            listenRepository.fetchPopAd(lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ popAdLiveData.value = it }, { })
        )
    }

    fun release() {
        subscriptions.clear()
    }

    override fun onCleared() {
        subscriptions.unsubscribe()
        super.onCleared()
    }

    /** The v3 listening calls the view model makes itself. */
    class ListenRepository {
        private val api: ListenV3Api by lazy {
            SBClient.getInstanceV3(AppContextHolder.getContext()).client.create(ListenV3Api::class.java)
        }

        fun fetchUserProfile(): Observable<UserProfile> = api.fetchUserProfile()

        fun fetchPopAd(lessonId: String?): Observable<ListenPopAd> =
            UserProfileApiService.getInstance(AppContextHolder.getContext()).fetchPopAd(1, lessonId)

        suspend fun getMemberShipAlbumBanner(): AdvBanner =
            KtListenApiService.getInstance().fetchAdBanner(KtListenApi.ButtonType.LISTEN_CAREFULLY.position)!!
    }
}
