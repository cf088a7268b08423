/*
 * Wraps a list of VideoCourse entries under objects, which is empty when absent.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class VideoCourseListWrapper(
    val objects: List<VideoCourse> = listOf()
) : Model()
