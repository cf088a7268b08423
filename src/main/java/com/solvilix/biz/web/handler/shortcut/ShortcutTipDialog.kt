/*
 * Shows a dialog after a pin request. If adding failed, it tells the user to allow shortcut
 * creation for this app in system settings. The detail button opens an article in a new web page
 * with the default handler and closes the dialog, and the back button only closes it.
 */
package com.solvilix.biz.web.handler.shortcut

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import app.res3.LayoutIds
import app.res3.ViewIds
import app.res3.StyleIds
import com.solvilix.biz.web.WebPageIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener

class ShortcutTipDialog(context: Context) : Dialog(context, StyleIds.SolvilixBase_Dialog_NoTitle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.biz_webview_layout_shortcut_tip_dialog)
        // Back presses cannot close it; only the two buttons do.
        setCancelable(false)
        findViewById<TextView>(ViewIds.btn_detail)!!.setOnClickListener {
            val intent = WebPageIntentBuilder(context)
                    .setHandler(DefaultWebViewListener::class.java)
                    .setUrl("https://web.vocab-app.example/op/articles/bkzkga?solvilix_immersive_mode=true")
                    .build()
            context.startActivity(intent)
            dismiss()
        }
        findViewById<TextView>(ViewIds.btn_back)!!.setOnClickListener {
            dismiss()
        }
        // Fallback name meaning "this app", kept when the package lookup throws.
        var appName = "本应用"
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getApplicationInfo(context.packageName, 0)
            appName = packageManager.getApplicationLabel(packageInfo) as String
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        findViewById<TextView>(ViewIds.tv_tip_info)!!.text = "若添加失败，请通过系统设置，为${appName}打开\"创建桌面快捷方式\"的权限"
    }
}
