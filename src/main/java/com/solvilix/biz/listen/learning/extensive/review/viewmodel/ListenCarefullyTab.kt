/*
 * The listen-carefully tab's side of the lesson screen's view model, under the names the tab uses:
 * the lesson, bundle, profile, banner and buy button it shares with the screen, the training
 * progress and setting it loads, and its loads and posts, run in viewModelScope through this
 * package's flow pieces (banner loader, button flow, progress reset job, setting upload).
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi
import com.solvilix.biz.listen.learning.common.model.AdvBanner
import com.solvilix.biz.listen.learning.common.model.ButtonBean
import com.solvilix.biz.listen.learning.common.model.ExtensiveTrainProgress
import com.solvilix.biz.listen.learning.common.model.UserProfile
import com.solvilix.biz.listen.learning.common.model.UserSetting
import com.solvilix.biz.listen.learning.extensive.model.Lesson
import com.solvilix.biz.listen.learning.extensive.practice.Mode
import com.solvilix.biz.listen.learning.extensive.practice.Rate
import com.solvilix.biz.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import resource.Resource

val ExtensiveReviewViewModel.lesson: MutableLiveData<Lesson>
    get() = lessonLiveData

val ExtensiveReviewViewModel.lessonBundle: LiveData<Resource<ExtensiveReviewActivity.LessonBundle>>
    get() = bundleLiveData

val ExtensiveReviewViewModel.userProfile: MutableLiveData<Resource<UserProfile>>
    get() = userProfileLiveData

val ExtensiveReviewViewModel.banner: LiveData<Resource<AdvBanner>>
    get() = listenCarefullyBannerLiveData

val ExtensiveReviewViewModel.buyButton: LiveData<Resource<ButtonBean>>
    get() = listenCarefullyButtonLiveData

val ExtensiveReviewViewModel.trainProgress: LiveData<Resource<ExtensiveTrainProgress>>
    get() = trainProgressLiveData

val ExtensiveReviewViewModel.userSetting: LiveData<Resource<UserSetting>>
    get() = userSettingLiveData

/** The progress after a reset (cleanUserTrainProgress's result). */
val ExtensiveReviewViewModel.resetProgressResult: LiveData<Resource<ExtensiveTrainProgress>>
    get() = extensiveUserTrainProgressState

/** The setting as the server kept it after updateSetting. */
val ExtensiveReviewViewModel.updatedSetting: LiveData<Resource<UserSetting>>
    get() = settingLiveData

/** Hands the lesson's course and lesson ids to the recorder. */
fun ExtensiveReviewViewModel.recordLesson(lesson: Lesson, recorder: (String?, String?) -> Unit) {
    recorder(lesson.courseId, lesson.id)
}

/**
 * The tab's banner, the lesson's training progress and the user's setting, loaded together
 * (ListenCarefullyState); a banner that fails only hides the banner.
 */
fun ExtensiveReviewViewModel.loadTrainProgress(lessonId: String?) {
    lessonId ?: return
    viewModelScope.launch {
        ListenCarefullyBannerLoader(this@loadTrainProgress).load()
    }
    viewModelScope.launch {
        try {
            val state = ListenCarefullyStateCombiner(
                listenCarefullyBannerLiveData.value?.data,
                repository.fetchExtensiveTrainProcess(lessonId)!!,
                repository.fetchUserTrainSetting()!!,
            )
            trainProgressLiveData.value = Resource.Success(state.progress)
            userSettingLiveData.value = Resource.Success(state.userSetting)
        } catch (e: Exception) {
            trainProgressLiveData.value = Resource.Error(e)
        }
    }
}

fun ExtensiveReviewViewModel.refreshTrainProgress(lessonId: String) {
    viewModelScope.launch {
        try {
            trainProgressLiveData.value = Resource.Success(repository.fetchExtensiveTrainProcess(lessonId)!!)
        } catch (e: Exception) {
            trainProgressLiveData.value = Resource.Error(e)
        }
    }
}

fun ExtensiveReviewViewModel.refreshUserSetting() {
    viewModelScope.launch {
        try {
            userSettingLiveData.value = Resource.Success(repository.fetchUserTrainSetting()!!)
        } catch (e: Exception) {
            userSettingLiveData.value = Resource.Error(e)
        }
    }
}

/** Sets the lesson's training back to its first sentence in the current setting's mode. */
fun ExtensiveReviewViewModel.resetProgress(lessonId: String) {
    val query = ExtensiveApi.ProcessQuery()
    query.process = 0
    query.mode = userSettingLiveData.value?.data?.mode ?: Mode.SCRATCH.mode
    viewModelScope.launch {
        cleanUserTrainProgress(this@resetProgress, lessonId, query)
    }
}

/** The membership button non-members see under the tab (failures leave it unset). */
fun ExtensiveReviewViewModel.loadBuyButton() {
    val model = this
    viewModelScope.launch {
        flow<ButtonBean> {
            with(ListenCarefullyButtonFlow(model)) { invoke() }
        }.catch { e ->
            ListenCarefullyButtonErrorHandler()(e)
        }.collect(ButtonFlowCollector(model))
    }
}

/** Saves the practice mode and rate in the user's setting, keeping its other values. */
fun ExtensiveReviewViewModel.updateSetting(mode: Mode, rate: Rate) {
    val model = this
    val setting = userSettingLiveData.value?.data ?: UserSetting()
    setting.mode = mode.mode
    setting.rate = rate.rate
    viewModelScope.launch {
        flow<UserSetting> {
            UploadUserTrainSettingProducer(model, setting)(this)
        }.catch { e ->
            UploadUserTrainSettingErrorHandler(model)(this, e)
        }.collect(UploadSettingCollector(model))
    }
}
