/*
 * Checks whether the account has a phone number bound and, if not, shows a dialog that can't be
 * cancelled, asking the user to bind one. The socials request is tied to the activity's lifecycle,
 * and only a 404 error opens the dialog. Its confirm button opens a web settings page, and its
 * cancel button closes the activity.
 */
package com.solvilix.biz.checkin.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.base.http.exception.HttpRespException
import com.solvilix.base.http.exception.SBRespException
import com.solvilix.base.http.ktx.bindLifecycleKt
import com.solvilix.base.http.ktx.subscribeKt
import com.solvilix.biz.checkin.api.AccountApiService
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.web.WebPageIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import kotlin.jvm.internal.Ref

/**
 * 展示绑定手机号弹窗
 */
fun promptPhoneBind(activity: Activity) {
    showPhoneBindDialog(activity)
}

/**
 * 检查是否绑定手机号，没有绑定时弹窗
 */
fun checkPhoneBind(activity: BizActivity) {
    AccountApiService.get(activity).fetchSocials(1)
            .bindLifecycleKt(activity)
            .subscribeKt({}, {
                // A 404 from the business response or the HTTP layer means no phone is bound.
                // Success and other errors do nothing.
                if (it is SBRespException && it.statusCode == 404 || it is HttpRespException && it.httpCode == 404) {
                    promptPhoneBind(activity)
                }
            })
}


private fun openPhoneSettings(context: Context) {
    val url = "https://web.vocabapp.example/web/account/settings/set-phone?close_on_next=true"
    context.startActivity(WebPageIntentBuilder(context)
            .setHandler(DefaultWebViewListener::class.java)
            .setUrl(url)
            .build()
    )
}

private fun showPhoneBindDialog(activity: Activity) {
    // This holder lets the cancel listener reach the dialog, which is only assigned once the
    // builder finishes.
    val dialog = Ref.ObjectRef<Dialog?>()
    dialog.element = AlertDialog.Builder(activity)
            .setTitle("提示")
            .setMessage("根据相关法律法规，你需要完成手机号实名验证后可使用评论等功能，感谢你的理解和支持。")
            .setCancelable(false)
            .setPositiveButton("绑定手机") { di, i ->
                openPhoneSettings(activity)
                SensorsDataAutoTrackHelper.trackDialog(di, i)
            }
            .setNegativeButton("取消") { di, i ->
                dialog.element?.dismiss()
                // Cancelling also closes the activity, because back presses and outside taps can't
                // dismiss this dialog.
                activity.finish()
                SensorsDataAutoTrackHelper.trackDialog(di, i)
            }
            .create()
    dialog.element?.show()
}
