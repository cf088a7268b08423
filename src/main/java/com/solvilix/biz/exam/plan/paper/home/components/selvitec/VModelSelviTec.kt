/*
 * Immutable data holder for one paper level's display values: level label and number, paper set
 * id, a styled paper count, video and cover URL lists, and video texts.
 */
package com.solvilix.biz.exam.plan.paper.home.components.selvitec

import android.text.Spanned
import com.solvilix.base.http.Model

data class VModelSelviTec(
    val levelLabel: String = "", // 级别
    val paperSetsId: String = "",
    val level: Int = 1,
    val paperNumLabel: Spanned,
    val videoGuideLabel: String = "",
    val videoUrls: List<String>,
    val coverUrls: List<String>,
    val videoTitle: String,
    val videoIntro: String,
    val videoIntroTitle: String,
) : Model()
