/*
 * Carries a replay's title, media URLs, name, privacy flag and ids between components as a
 * Parcelable, writing fields in a fixed order that CREATOR reads back the same way.
 */
package com.solvilix.biz.broadcast.detail

import android.os.Parcel
import android.os.Parcelable

class VModelLiveReplay(
    val title: String,
    val coverUrls: List<String> = emptyList(),
    val videoUrls: List<String> = emptyList(),
    var videoName: String,
    val isPrivate: Int = 0,
    val planId: String,
    val videoId: String
) : Parcelable {
    // Written out as @Parcelize would generate it (the build has no parcelize compiler plugin)
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeStringList(coverUrls)
        dest.writeStringList(videoUrls)
        dest.writeString(videoName)
        dest.writeInt(isPrivate)
        dest.writeString(planId)
        dest.writeString(videoId)
    }

    companion object CREATOR : Parcelable.Creator<VModelLiveReplay> {
        /**
         * Reads mirror writeToParcel's order exactly; the !! assertions throw if a string or list
         * comes back null.
         */
        override fun createFromParcel(source: Parcel) = VModelLiveReplay(
            source.readString()!!, source.createStringArrayList()!!, source.createStringArrayList()!!,
            source.readString()!!, source.readInt(), source.readString()!!, source.readString()!!
        )

        /**
         * Every slot starts null, as the Creator contract expects.
         */
        override fun newArray(size: Int) = arrayOfNulls<VModelLiveReplay>(size)
    }
}
