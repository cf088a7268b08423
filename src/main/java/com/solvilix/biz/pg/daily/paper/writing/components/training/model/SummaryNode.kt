/*
 * Wraps a list of SummaryContent rows, serving as both learning node and page.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import androidx.annotation.Keep

@Keep
data class SummaryNode(val id: String = "summary", var summaryList: List<SummaryContent>) : ILearningNode, ILearningPage
