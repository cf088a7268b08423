/*
 * Builds the review screen's LessonBundle for the cross-learning case from six fetch results. The
 * lesson is rebuilt from lessonLiveData's current value and the UserLesson, then tagged with
 * recoType and hasCrossLearn. Unlike FetchLessonDataLambda, it takes no vocab levels or synonym
 * data. Its three cross-learning inputs are non-null, and together they form one CrossLearnData.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.api.ExtensiveApi
import com.solvilix.biz.listen.learning.common.model.ExtensiveExerciseQuestions
import com.solvilix.biz.listen.learning.common.model.UserLesson
import com.solvilix.biz.listen.learning.common.model.UserProfile
import com.solvilix.biz.listen.learning.extensive.crosslearning.CrossLearnApi
import com.solvilix.biz.listen.learning.extensive.model.CrossLearnData
import com.solvilix.biz.listen.learning.extensive.model.Lesson
import com.solvilix.biz.listen.learning.extensive.review.activity.ExtensiveReviewActivity

internal class FetchLessonDataWithCrossLearningLambda(
  val viewModel: ExtensiveReviewViewModel,
  val userLesson: UserLesson,
  val recoType: Int
) : Function6<UserProfile?, CrossLearnApi.CrossLearningRecommendTypes, CrossLearnApi.CrossLearningStatus, CrossLearnApi.CrossLearningLesson, ExtensiveExerciseQuestions?, ExtensiveApi.VocabExplanations?, ExtensiveReviewActivity.LessonBundle> {

  override fun invoke(
    userProfile: UserProfile?,
    crossLearningRecommendTypes: CrossLearnApi.CrossLearningRecommendTypes,
    crossLearningStatus: CrossLearnApi.CrossLearningStatus,
    crossLearningLesson: CrossLearnApi.CrossLearningLesson,
    questions: ExtensiveExerciseQuestions?,
    vocabExplanations: ExtensiveApi.VocabExplanations?
  ): ExtensiveReviewActivity.LessonBundle {
    val ret = ExtensiveReviewActivity.LessonBundle()
    ret.userProfile = userProfile
    val lesson =
      Lesson.to(viewModel.lessonLiveData.value, userLesson)
    lesson.recoType = recoType
    // hasCrossLearn is always true on this path, matching the CrossLearnData attached below.
    lesson.hasCrossLearn = true
    ret.lesson = lesson
    // Only the sentences are taken from the cross-learning lesson. The same CrossLearnData
    // instance is shared by lesson and bundle, so a change made through one is seen through the
    // other.
    val crossLearnData =
      CrossLearnData(
        crossLearningRecommendTypes,
        crossLearningLesson.crossLearningSentences,
        crossLearningStatus
      )
    lesson.crossLearnData = crossLearnData
    ret.crossLearnData = crossLearnData
    ret.defaultMode = userLesson.commentUgcPermission
    ret.fallbackMode = userLesson.spokenUgcPermission
    ret.questions = questions
    ret.vocabExplanations = vocabExplanations
    return ret
  }
}
