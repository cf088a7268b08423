/*
 * Gates video playback on the connection type: Wi-Fi runs onAllow directly, and anything else
 * routes the choice through a confirmation dialog.
 */
package com.solvilix.biz.base.media.video.helper

import android.content.Context
import app.network.NetworkUtils
import app.runtime2.NetworkStatus
import com.solvilix.biz.base.ktx.showConfirmDialog

object NetworkCheckHelper {

    fun isNetworkConnected(context: Context): Boolean = NetworkStatus.isNetworkConnected(context)

    fun isWifiConnected(context: Context): Boolean = NetworkUtils.isWifiConnected()

    /** Plays at once on Wi-Fi; on a metered network only once the user agrees. */
    fun allowVideoPlay(context: Context, onAllow: () -> Unit, onDeny: (() -> Unit)? = null) {
        // Only Wi-Fi is tested, so a device with no connection at all also gets the dialog rather
        // than onDeny.
        if (isWifiConnected(context)) {
            onAllow()
            return
        }
        context.showConfirmDialog(
            content = "您正在使用非wifi网络，播放视频将产生大量流量，可能导致运营商向您收取更多费用",
            positiveText = "继续播放",
            onNegative = onDeny,
            onPositive = onAllow
        )
    }
}
