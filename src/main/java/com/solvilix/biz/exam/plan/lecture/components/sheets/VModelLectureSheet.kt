/*
 * Display model for one sheet: its title, its URLs (only the first is used on click) and its left
 * icon.
 */
package com.solvilix.biz.exam.plan.lecture.components.sheets

import android.graphics.drawable.Drawable

import com.solvilix.base.http.Model

data class VModelLectureSheet(
    val title: String = "",
    val urls: List<String> = emptyList(),
    val titleIcon: Drawable
) : Model()
