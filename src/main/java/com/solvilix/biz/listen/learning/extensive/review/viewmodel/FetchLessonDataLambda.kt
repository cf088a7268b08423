/*
 * Combines five fetch results (user profile, vocab levels, synonym data, exercise questions and
 * vocab explanations) into one LessonBundle for the extensive review screen. The lesson is rebuilt
 * from the view model's current lessonLiveData value plus the given UserLesson. It is then
 * enriched only with the optional inputs that are present and allowed.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.api.ExtensiveApi
import com.solvilix.biz.listen.learning.common.model.ExtensiveExerciseQuestions
import com.solvilix.biz.listen.learning.common.model.UserLesson
import com.solvilix.biz.listen.learning.common.model.UserProfile
import com.solvilix.biz.listen.learning.extensive.crosslearning.CrossLearnApi
import com.solvilix.biz.listen.learning.extensive.model.Lesson
import com.solvilix.biz.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import ge.ListenFeatureGate

internal class FetchLessonDataLambda(
  val viewModel: ExtensiveReviewViewModel,
  val userLesson: UserLesson,
  val lessonId: String?
) : Function5<UserProfile?, List<ExtensiveApi.VocabLevel>, CrossLearnApi.SynonymData?, ExtensiveExerciseQuestions?, ExtensiveApi.VocabExplanations?, ExtensiveReviewActivity.LessonBundle> {

  override fun invoke(
    userProfile: UserProfile?,
    vocabLevels: List<ExtensiveApi.VocabLevel>, synonymData: CrossLearnApi.SynonymData?,
    questions: ExtensiveExerciseQuestions?,
    vocabExplanations: ExtensiveApi.VocabExplanations?
  ): ExtensiveReviewActivity.LessonBundle {
    val ret = ExtensiveReviewActivity.LessonBundle()
    ret.userProfile = userProfile
    val lesson =
      Lesson.to(viewModel.lessonLiveData.value, userLesson)
    // Vocab levels are attached only when ListenFeatureGate.check passes. It requires
    // viewModel.context to be non-null, or the `!!` throws.
    if (ListenFeatureGate.check(viewModel.context!!)) {
      lesson.vocabLevels = vocabLevels
    }
    synonymData?.let {
      // Precondition: lessonId must be non-null whenever synonymData is present, because it is
      // stamped onto that data before attaching. Null synonymData leaves lesson.synonymData
      // unchanged.
      it.lessonId = lessonId!!
      lesson.synonymData = it
    }
    ret.lesson = lesson
    // The comment permission becomes defaultMode and the spoken permission becomes fallbackMode.
    ret.defaultMode = userLesson.commentUgcPermission
    ret.fallbackMode = userLesson.spokenUgcPermission
    ret.questions = questions
    ret.vocabExplanations = vocabExplanations
    return ret
  }
}
