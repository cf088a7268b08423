/*
 * Copies a fetched CategoryCourse's title into the given bundle's lesson, mutating that bundle in
 * place and returning the same instance.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.model.CategoryCourse
import com.solvilix.biz.listen.learning.extensive.review.activity.ExtensiveReviewActivity

internal class FetchLessonDataCourseLambda(
  val bundle: ExtensiveReviewActivity.LessonBundle
) : Function1<CategoryCourse, ExtensiveReviewActivity.LessonBundle> {
  override fun invoke(course: CategoryCourse) =
    bundle.apply { lesson.courseTitle = course.title }
}
