/*
 * Opens the account screen when invoked, using the intent that the AccountApi service from
 * ServiceLocator builds for the held context.
 */
package com.solvilix.core.settings.items

import account.AccountApi
import android.content.Context
import app.registry.ServiceLocator

/**
 * 跳转到账号中心
 */
internal class AccountSettingItemAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        val accountApi = ServiceLocator.getInstance().get(AccountApi::class.java)
        context.startActivity(accountApi.getAccountIntent(context))
    }
}
