/*
 * Holds a recommended-plan banner's image URL, redirect URL and title, each of which may be null,
 * and implements Parcelable so the banner can be passed in an Intent or Bundle and rebuilt through
 * CREATOR.
 */
package com.solvilix.news.readplan.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 推荐计划 banner
 */
@Keep
data class RecommendPlanBanner(
    val bannerUrl: String?,
    val redirectUrl: String?,
    val title: String?,
) : Parcelable {
    /**
     * Reads the three strings in the order writeToParcel writes them; changing the order on one
     * side only would swap the field values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bannerUrl)
        parcel.writeString(redirectUrl)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendPlanBanner> {
        override fun createFromParcel(parcel: Parcel): RecommendPlanBanner {
            return RecommendPlanBanner(parcel)
        }

        override fun newArray(size: Int): Array<RecommendPlanBanner?> {
            return arrayOfNulls(size)
        }
    }
}
