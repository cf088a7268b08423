/*
 * Runs one account sync request at a time and, once the server answers, sends the app a logout
 * command. A guard flag, checked and set under the object's lock, makes any second sync call
 * return null while a request is in flight. The request runs on the IO scheduler and its result is
 * handled on the main thread. Success and a 401 both show the optional message and then call init,
 * which sends the logout command. A failure shows the error, then the message, and clears the flag
 * so a later sync can start.
 */
package com.solvilix.school.common

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import account.AccountService
import app.registry.ServiceLocator
import app.runtime.AppRuntime
import com.google.gson.JsonElement
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.resp.v3.RespException
import com.solvilix.biz.common.BizActivity
import rx.Subscription
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers

object SchoolSyncHelper {
    private val serviceLocator = ServiceLocator.getInstance()
    private val api = serviceLocator.get(AccountService::class.java)
    /**
     * Guard flag that is set in sync and cleared through setSyncing(false) in the failure path.
     */
    private var syncing = false

    fun init(context: Context) {
        initAppState(context)
    }

    fun setSyncing(syncing: Boolean) {
        this.syncing = syncing
    }

    private fun initAppState(context: Context) {
        AppRuntime.sendLogoutCmd(context)
    }

    @JvmStatic
    @JvmOverloads
    fun sync(context: Context, message: String? = null): Subscription? {
        // The check and the set happen in one synchronized block, so two threads cannot both read
        // false and start two requests.
        synchronized(this) {
            if (syncing) {
                return null
            }
            syncing = true
        }
        return api
            .fetchDefaultJson(context.applicationContext)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SBRespHandler<JsonElement?>() {
                override fun onSuccess(data: JsonElement?) {
                    // A null or empty message shows no toast; the same rule applies in the 401 and
                    // failure paths.
                    if (!TextUtils.isEmpty(message)) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                    init(context)
                }

                // A 401 response gets the same handling as success: the optional message, then
                // init.
                override fun on401(e: RespException?): Boolean {
                    if (!TextUtils.isEmpty(message)) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                    init(context)
                    return true
                }

                override fun onFailure(e: com.solvilix.base.http.exception.RespException) {
                    // A BizActivity gets the first chance to handle the error, and the error
                    // message is toasted only when handleRespException returns false; any other
                    // context always gets a plain toast.
                    if (context is BizActivity) {
                        if (!context.handleRespException(e)) {
                            context.showToast(e.message)
                        }
                    } else {
                        Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                    }
                    if (!TextUtils.isEmpty(message)) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                    setSyncing(false)
                }
            })
    }
}
