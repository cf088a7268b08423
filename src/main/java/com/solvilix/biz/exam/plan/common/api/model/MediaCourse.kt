/*
 * Holds one course of a plan as a Model, with its media URL lists, integer status codes and the
 * nested UserCourse record.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

/**
 * Every property except allPracticesStatus has a default, so each construction must still pass
 * that value explicitly.
 */
data class MediaCourse(
    val id: String = "",
    val planId: String = "",
    val courseSubjectId: String = "",
    val title: String = "",
    val duration: Int = 0,
    val description: String = "",
    val videoUrls: List<String> = listOf(),
    val coverImageUrls: List<String> = listOf(),
    val status: Int = 0,
    val videoType: Int = 0,
    val label: Int = 0, //0是普通，1为红线课程
    val exerciseUrl: String = "", //习题入口
    val hasPractice: Int = 0, //课程是否包含"习题" 0:没有 1:有
    val userCourse: UserCourse = UserCourse(),
    val focusImageUrls: List<String> = listOf(), //头图
    val finishRatio: String = "",
    val lectureTip: String = "",
    val lectureUrl: String = "",
    val allPracticesStatus: Int //当天课程下所有习题是否完成 0:未完成 1:已完成
) : Model()
