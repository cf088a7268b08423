/*
 * Opens the account screen when invoked, using the intent that the AccountService from
 * ServiceLocator builds for the held context.
 */
package com.solvilix.core.settings.items

import account.AccountService
import android.content.Context
import app.registry.ServiceLocator

/**
 * 跳转到账号中心
 */
internal class AccountSettingItemAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        val accountService = ServiceLocator.getInstance().get(AccountService::class.java)
        context.startActivity(accountService.createLoginIntent(context))
    }
}
