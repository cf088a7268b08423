/*
 * Immutable Model holding a course id and its introduction text.
 */
package com.solvilix.biz.exam.plan.course.components.intro

import com.solvilix.base.http.Model

data class VModelIntro(
  val courseId: String,
  val introInfo: String
) : Model()
