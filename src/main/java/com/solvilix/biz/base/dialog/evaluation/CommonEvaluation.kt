/*
 * Holds a dialog title and the per-star selection titles, and flattens them to and from a Parcel
 * by hand.
 */
package com.solvilix.biz.base.dialog.evaluation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CommonEvaluation(
    val title: String,
    val selectionTitles: List<String>
) : Parcelable {
    // Written out as @Parcelize would generate it (the build has no parcelize compiler plugin)
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeStringList(selectionTitles)
    }

    companion object CREATOR : Parcelable.Creator<CommonEvaluation> {
        /**
         * Reads the fields in the same order writeToParcel wrote them, and turns a null string or
         * list into an empty one.
         */
        override fun createFromParcel(parcel: Parcel) = CommonEvaluation(parcel.readString().orEmpty(), parcel.createStringArrayList().orEmpty())
        override fun newArray(size: Int) = arrayOfNulls<CommonEvaluation>(size)
    }
}
