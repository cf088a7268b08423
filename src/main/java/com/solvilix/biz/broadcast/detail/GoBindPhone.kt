/*
 * Callback that gets an intent from the AccountService registered in ServiceLocator and starts it
 * for a result.
 */
package com.solvilix.biz.broadcast.detail

import account.AccountService
import app.registry.ServiceLocator

/**
 * 导航到手机号码绑定页面
 */
internal class GoBindPhone(
    private val activity: BroadcastDetailActivity
) : () -> Unit {

    override fun invoke() {
        val intent = ServiceLocator.getInstance()
            .get(AccountService::class.java)
            .createHomeIntent(activity)
        // Request code 4369 is what the activity's result handling receives for this launch.
        activity.startActivityForResult(intent, 4369)
    }

}
