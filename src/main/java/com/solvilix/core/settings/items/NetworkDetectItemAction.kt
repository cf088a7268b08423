/*
 * Starts NetworkDetectActivity from the held context when invoked, so a settings item can open the
 * network check screen.
 */
package com.solvilix.core.settings.items

import android.content.Context
import android.content.Intent
import com.solvilix.biz.app.sdk.apm.network.detect.NetworkDetectActivity

/**
 * 跳转到网络检测页面
 */
internal class NetworkDetectItemAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, NetworkDetectActivity::class.java))
    }
}
