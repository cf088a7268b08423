/*
 * The app's one-tap phone verification over the carrier SDK (cn.fly.verify): pre-verifies the
 * number, opens the login or bind screen with it, and hands the screen's result (saved through
 * setLoginResult / setBindResult) to the caller's callbacks.
 */
package com.solvilix.sdk.fly.verify

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.fly.verify.FlyVerify
import cn.fly.verify.common.callback.OperationCallback
import cn.fly.verify.common.exception.VerifyException
import cn.fly.verify.pure.entity.PreVerifyResult
import com.solvilix.base.android.AppContextHolder
import com.solvilix.sdk.fly.verify.ui.FlyVerifyBindActivity
import com.solvilix.sdk.fly.verify.ui.FlyVerifyLoginActivity
import com.solvilix.sdk.fly.verify.ui.FlyVerifyResult

/**
 * Holds one pending set of callbacks at a time. open stores them once pre-verification succeeds,
 * and the next setLoginResult or setBindResult consumes and clears them.
 */
object FlyVerifyService {

    /** True once the carrier has given a number to verify. */
    @JvmStatic
    var isEnabled = false
        /**
         * Set by every preVerify completion, including those that open triggers, so it reflects
         * the latest attempt.
         */
        private set

    /**
     * The caller's callbacks for one verification; onPhoneBound defaults to doing nothing, so the
     * login flow leaves it unset.
     */
    private class Callbacks(
        val onError: (Int, String) -> Unit,
        val onSuccess: (String, String, String) -> Unit,
        val onFailure: (Int, String) -> Unit,
        val onCanceled: () -> Unit,
        val onFinish: () -> Unit,
        val onPhoneBound: () -> Unit = {},
    )

    private var pending: Callbacks? = null

    /**
     * Reduces the SDK outcome to a flag plus either the result or the exception; a completion with
     * a null result counts as failure with no exception.
     */
    fun preVerify(callback: (Boolean, PreVerifyResult?, Throwable?) -> Unit) {
        FlyVerify.preVerify(object : OperationCallback<PreVerifyResult>() {
            override fun onComplete(result: PreVerifyResult?) {
                isEnabled = result != null
                callback(result != null, result, null)
            }

            override fun onFailure(e: VerifyException?) {
                isEnabled = false
                callback(false, null, e)
            }
        })
    }

    fun verify(
        context: Context,
        onStart: () -> Unit,
        onError: (Int, String) -> Unit,
        onSuccess: (String, String, String) -> Unit,
        onFailure: (Int, String) -> Unit,
        onCanceled: () -> Unit,
        onFinish: () -> Unit,
    ) {
        open(context, Intent(context, FlyVerifyLoginActivity::class.java), onStart,
            Callbacks(onError, onSuccess, onFailure, onCanceled, onFinish))
    }

    fun bindPhone(
        context: Context,
        force: Boolean,
        onStart: () -> Unit,
        onError: (Int, String) -> Unit,
        onSuccess: (String, String, String) -> Unit,
        onFailure: (Int, String) -> Unit,
        onCanceled: () -> Unit,
        onFinish: () -> Unit,
        onPhoneBound: () -> Unit,
    ) {
        // A forced binding may not be skipped (FlyVerifyBindActivity's extra_can_skip).
        open(context, Intent(context, FlyVerifyBindActivity::class.java).putExtra("extra_can_skip", !force), onStart,
            Callbacks(onError, onSuccess, onFailure, onCanceled, onFinish, onPhoneBound))
    }

    private fun open(context: Context, screen: Intent, onStart: () -> Unit, callbacks: Callbacks) {
        onStart()
        preVerify { success, result, e ->
            if (!success || result == null) {
                // The code comes from the exception only when it is a VerifyException, else -1; a
                // null result with no exception gives -1 and an empty message. onFinish follows
                // onError, so callers also get onFinish on this path.
                callbacks.onError((e as? VerifyException)?.code ?: -1, e?.message ?: "")
                callbacks.onFinish()
                return@preVerify
            }
            // Stored before the screen starts so that its result finds them; a second open before
            // a result replaces the earlier callbacks, which then get no call.
            pending = callbacks
            screen.putExtra("extra_security_phone", result.securityPhone)
                .putExtra("extra_operator_slogan", result.operator)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // the platform throws.
            if (context !is Activity) screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(screen)
        }
    }

    fun setLoginResult(result: FlyVerifyResult) = deliver(result, false)

    fun setBindResult(result: FlyVerifyResult) = deliver(result, true)

    private fun deliver(result: FlyVerifyResult, bind: Boolean) {
        // A result with nothing pending, such as a repeated or late one, is dropped; clearing
        // pending first means each stored set is used once.
        val callbacks = pending ?: return
        pending = null
        // Cancelled, OtherAuthClicked and Skip all fall to the else branch and reach onCanceled.
        when (result) {
            is FlyVerifyResult.Success -> {
                callbacks.onSuccess(result.opToken, result.operator, result.token)
                // onPhoneBound follows onSuccess only when the result came through setBindResult.
                if (bind) callbacks.onPhoneBound()
            }
            is FlyVerifyResult.Failed -> callbacks.onFailure(result.code, result.message)
            else -> callbacks.onCanceled()
        }
        callbacks.onFinish()
    }

    fun getAppName(): String {
        // Gives an empty string when no context is held; otherwise, the application label from the
        // package manager.
        val context = AppContextHolder.getContext() ?: return ""
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }
}
