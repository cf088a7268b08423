/*
 * Pins a home-screen shortcut that opens a link, with an icon fetched by Glide. createShortcut
 * loads the icon through saveIcon, then calls pinShortcut and requestPinShortcut. Those build the
 * ShortcutInfo, stop if the same id is already pinned, and ask the launcher to pin it. One
 * file-level slot, pinReceiver, holds the listener for the launcher's confirmation broadcast, and
 * each new request replaces the old one. The tip dialog opens as soon as the request is sent, not
 * after the launcher answers.
 */
package com.solvilix.biz.web.handler.shortcut

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import logging.FileLogger

/**
 * Receiver waiting for the current pin confirmation, or null when none is pending; it is shared
 * across calls so a new request can unregister the previous one first.
 */
private var pinReceiver: BroadcastReceiver? = null

fun pinShortcut(context: Context, shortcutId: String, intent: Intent, icon: Icon, shortLabel: String, longLabel: String, showTip: Boolean) {
    requestPinShortcut(context, shortcutId, intent, icon, shortLabel, longLabel, showTip)
}

@RequiresApi(Build.VERSION_CODES.O)
private fun requestPinShortcut(context: Context, shortcutId: String, intent: Intent, icon: Icon, shortLabel: String, longLabel: String, showTip: Boolean) {
    val shortcutManager = context.getSystemService(ShortcutManager::class.java)!!
    // Returns silently when the launcher cannot pin, so no toast or tip dialog appears in that
    // case.
    if (!shortcutManager.isRequestPinShortcutSupported) {
        return
    }
    val shortcutInfo = ShortcutBuilderFactory.createBuilder(context, shortcutId)
            .setIntent(intent)
            .setShortLabel(shortLabel)
            .setLongLabel(longLabel)
            .setIcon(icon)
            .build()
    //  如果桌面快捷方式已经添加
    if (isShortcutPinned(shortcutInfo, shortcutManager)) {
        // Duplicates are matched by id only, so an existing pin with the same id but another link
        // or icon also ends here, with a toast saying the shortcut already exists.
        Toast.makeText(context, "该快捷方式已存在", Toast.LENGTH_SHORT).show()
        return
    }
    //  添加快捷方式回调
    val shortcutInfoCallback = shortcutManager.createShortcutResultIntent(shortcutInfo)
    // This fixed action matches the IntentFilter registered below, so the launcher's callback
    // broadcast reaches that receiver.
    shortcutInfoCallback.action = "add_pinned_shortcut"
    val appContext = context.applicationContext
    // Removes any receiver left from an earlier request; IllegalArgumentException means it was
    // already unregistered, for example by its own onReceive.
    pinReceiver?.let {
        try {
            appContext.unregisterReceiver(it)
        } catch (ignored: IllegalArgumentException) {
        }
    }
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            FileLogger.d("shortcut", "add success")
            context.unregisterReceiver(this)
            // Clears the slot only if no newer request has replaced this receiver in the meantime.
            if (pinReceiver === this) {
                pinReceiver = null
            }
        }
    }
    pinReceiver = receiver
    appContext.registerReceiver(receiver, IntentFilter("add_pinned_shortcut"))
    // The launcher sends this PendingIntent when the pin succeeds, which triggers the receiver and
    // its log line.
    val shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, shortcutInfoCallback, 0)

    shortcutManager.requestPinShortcut(
            shortcutInfo,
            shortcutCallbackIntent.intentSender
    )

    if (showTip) {
        showTipDialog(context)
    }
}

@RequiresApi(Build.VERSION_CODES.O)
fun createShortcut(context: Context, shortcutId: String, linkUrl: String, iconUrl: String, title: String, showTip: Boolean) {
    val intent = Intent().apply {
        action = Intent.ACTION_VIEW
        data = Uri.parse(linkUrl)
    }
    // Both branches pin with the same view intent and use the title as both short and long label;
    // only the icon source differs, with the app's launcher icon used when loading fails.
    saveIcon(context, iconUrl) {
        ready { bitmap ->
            val icon = Icon.createWithBitmap(bitmap)
            pinShortcut(context, shortcutId, intent, icon, title, title, showTip)
        }
        fail {
            val icon = Icon.createWithResource(context, context.applicationInfo.icon)
            pinShortcut(context, shortcutId, intent, icon, title, title, showTip)
        }
    }
}

@RequiresApi(Build.VERSION_CODES.O)
private fun isShortcutPinned(info: ShortcutInfo, shortcutManager: ShortcutManager): Boolean {
    // Any exception while reading the pinned list is treated as nothing pinned, so the request
    // goes ahead.
    var shortcuts: MutableList<ShortcutInfo>? = null
    try {
        shortcuts = shortcutManager.pinnedShortcuts
    } catch (ignored: Exception) {
    }
    if (shortcuts != null && shortcuts.isNotEmpty()) {
        for (shortcut in shortcuts) {
            if (info.id == shortcut.id) {
                return true
            }
        }
    }
    return false
}

private fun saveIcon(context: Context, url: String, configure: ShortcutCallbacks.() -> Unit) {
    // The configure lambda runs at once on a fresh ShortcutCallbacks, so ready and fail are set
    // before Glide starts; a callback that was never set is skipped.
    val callbacks = ShortcutCallbacks().apply(configure)
    Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap>() {

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callbacks.readyCallback?.invoke(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callbacks.failCallback?.invoke()
                }
            })

}

private fun showTipDialog(context: Context) {
    ShortcutTipDialog(context).show()
}
