package com.solvilix.biz.base.dialog.evaluation

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * Like CommonEvaluation, but with a description, for the provider-based dialog.
 */
@Keep
@Parcelize
data class Evaluation(
    val title: String,
    val description: String,
    val selectionTitles: List<String>
) : Parcelable
