/*
 * Describes one summary row with an id, a label drawable, a sentence pair and a flag for whether
 * it was right.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
data class SummaryContent(
        val id: String,
        val labelDrawable: Drawable,
        val sentenceCn: String,
        val sentenceEn: String,
        val isRight: Boolean,
        var checkedIds: String? = "",
        val teacherPic: String? = ""
)
