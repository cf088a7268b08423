package com.solvilix.biz.base.media.video.helper

import android.content.Context
import app.network.NetworkUtils
import app.runtime2.NetworkStatus

object NetworkCheckHelper {

    fun isNetworkConnected(context: Context): Boolean = NetworkStatus.isNetworkConnected(context)

    fun isWifiConnected(context: Context): Boolean = NetworkUtils.isWifiConnected()
}
