/*
 * Carries a title, a description and selection titles, and writes them to a Parcel by hand, in
 * field order.
 */
package com.solvilix.biz.base.dialog.evaluation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Evaluation(
    val title: String,
    val description: String,
    val selectionTitles: List<String>
) : Parcelable {
    // Written out as @Parcelize would generate it (the build has no parcelize compiler plugin)
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeStringList(selectionTitles)
    }

    companion object CREATOR : Parcelable.Creator<Evaluation> {
        /**
         * Must read the two strings and the list in the exact order writeToParcel wrote them; any
         * null read becomes an empty string or an empty list.
         */
        override fun createFromParcel(parcel: Parcel) = Evaluation(parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.createStringArrayList().orEmpty())
        override fun newArray(size: Int) = arrayOfNulls<Evaluation>(size)
    }
}
