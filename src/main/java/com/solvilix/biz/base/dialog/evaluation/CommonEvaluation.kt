package com.solvilix.biz.base.dialog.evaluation

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so it can travel in a Bundle; selectionTitles[i] is the caption for rating i + 1.
 */
@Keep
@Parcelize
data class CommonEvaluation(
    val title: String,
    val selectionTitles: List<String>
) : Parcelable
