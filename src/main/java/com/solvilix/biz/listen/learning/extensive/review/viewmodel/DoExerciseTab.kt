/*
 * The exercise tab's side of the lesson screen's view model, under the names the tab uses: the
 * loaded bundle, the answers' result, the shared word look-up state (the text tab's status: the
 * exercise tab keeps 3 while its look-up is open), the profile, the upgrade button and the lesson
 * playing; loading the upgrade button (buttonSource) and posting the answers
 * (PostLessonExerciseAnswersProducer through PostAnswersMappedFlow) run in viewModelScope.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilix.biz.listen.learning.common.api.KtListenApi
import com.solvilix.biz.listen.learning.common.model.ButtonBean
import com.solvilix.biz.listen.learning.common.model.UserProfile
import com.solvilix.biz.listen.learning.extensive.model.Lesson
import com.solvilix.biz.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import resource.Resource

fun ExtensiveReviewViewModel.getReviewData(): LiveData<Resource<ExtensiveReviewActivity.LessonBundle>> =
    bundleLiveData

fun ExtensiveReviewViewModel.getSubmitResult(): LiveData<Resource<Any>> = resultLiveData

fun ExtensiveReviewViewModel.getSearchState(): MutableLiveData<Int> = statusLiveData

fun ExtensiveReviewViewModel.getUserProfile(): LiveData<Resource<UserProfile>> = userProfileLiveData

fun ExtensiveReviewViewModel.getUpgradeButton(): LiveData<Resource<ButtonBean>> = buttonState

fun ExtensiveReviewViewModel.getCurrentLesson(): LiveData<Lesson> = lessonLiveData

/** The lesson the playback service started becomes the screen's lesson. */
fun ExtensiveReviewViewModel.updateLesson(lesson: Lesson) {
    lessonLiveData.value = lesson
}

/** The exercise tab's upgrade button for non-members (a failed load leaves it unset). */
fun ExtensiveReviewViewModel.loadUpgradeButton() {
    val model = this
    viewModelScope.launch {
        buttonSource(model)
            .catch { buttonErrorHandler(it) }
            .collect(ButtonCollector(model))
    }
}

/** Posts the lesson's answers; the result (or the failure) lands in getSubmitResult. */
fun ExtensiveReviewViewModel.submitAnswers(lessonId: String, request: KtListenApi.PostLessonExerciseAnswersQuest) {
    val model = this
    viewModelScope.launch {
        PostAnswersMappedFlow(flow<Any> { PostLessonExerciseAnswersProducer(model, lessonId, request)(this) })
            .catch { PostLessonExerciseAnswersErrorHandler(model)(this, it) }
            .collect(PostAnswersResultCollector(model))
    }
}
