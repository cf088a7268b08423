/*
 * Row data for one paper: its id, the title that is shown and passed on tap, and whether the hint
 * is visible.
 */
package com.solvilix.biz.exam.plan.paper.listen.list.components.paperlist

import com.solvilix.base.http.Model

data class VModelPaperItem(
    var paperId: String,
    val paperTitleLabel: String,
    val paperHintVisible: Boolean
) : Model()
