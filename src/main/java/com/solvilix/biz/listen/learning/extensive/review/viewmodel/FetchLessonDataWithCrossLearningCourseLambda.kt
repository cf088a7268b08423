/*
 * Sets courseTitle on a cross-learning bundle's lesson from a fetched CategoryCourse, changing the
 * passed bundle in place and returning it.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.model.CategoryCourse
import com.solvilix.biz.listen.learning.extensive.review.activity.ExtensiveReviewActivity

internal class FetchLessonDataWithCrossLearningCourseLambda(
  val bundle: ExtensiveReviewActivity.LessonBundle
) : Function1<CategoryCourse, ExtensiveReviewActivity.LessonBundle> {
  override fun invoke(course: CategoryCourse) =
    bundle.apply { lesson.courseTitle = course.title }
}
