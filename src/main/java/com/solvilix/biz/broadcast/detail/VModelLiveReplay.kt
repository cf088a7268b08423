package com.solvilix.biz.broadcast.detail

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so it can travel in an Intent or Bundle; list fields default to empty.
 */
@Parcelize
class VModelLiveReplay(
    val title: String,
    val coverUrls: List<String> = emptyList(),
    val videoUrls: List<String> = emptyList(),
    var videoName: String,
    val isPrivate: Int = 0,
    val planId: String,
    val videoId: String
) : Parcelable
