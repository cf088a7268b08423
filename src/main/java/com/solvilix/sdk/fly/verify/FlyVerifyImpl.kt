/*
 * Adapts the FlyVerify interface onto FlyVerifyService. It first checks the context and listener,
 * then forwards each service callback to the matching listener method one to one. The app name and
 * enabled state are read straight from the service.
 */
package com.solvilix.sdk.fly.verify

import android.content.Context
import logging.Logger
import flyverify.FlyVerify

/**
 * FlyVerify 接口的具体实现
 * 实现接口，通过回调传递结果
 */
internal class FlyVerifyImpl : FlyVerify {

    override fun preVerify() {
        // The pre-verify outcome is only logged; callers get no result from this call.
        FlyVerifyService.preVerify { success, result, e ->
            if (success) {
                Logger.info(TAG, "PreVerify success: securityPhone=${result?.securityPhone}, operator=${result?.operator}")
            } else {
                Logger.warn(TAG, "PreVerify failed: ${e?.message}")
            }
        }
    }

    override fun bindPhone(
        context: Context?,
        force: Boolean,
        listener: FlyVerify.BindPhoneListener?
    ) {
        // A missing context is reported as failure code -1, but only if a listener was given.
        if (context == null) {
            listener?.onFailure(-1, "Context 不能为空")
            return
        }
        // Without a listener the service is never called, so no binding flow starts.
        if (listener == null) {
            return
        }
        // Each lambda passes its arguments through unchanged, so the listener sees the service's
        // codes, tokens and event order as they are.
        FlyVerifyService.bindPhone(
            context = context,
            force = force,
            onStart = { listener.onStart() },
            onError = { code, message -> listener.onError(code, message) },
            onSuccess = { token, operator, loginToken -> listener.onSuccess(token, operator, loginToken) },
            onFailure = { code, message -> listener.onFailure(code, message) },
            onCanceled = { listener.onCanceled() },
            onFinish = { listener.onFinish() },
            onPhoneBound = { listener.onPhoneBound() }
        )
    }

    override fun verify(context: Context?, listener: FlyVerify.VerifyListener?) {
        // Same guards as bindPhone: a null context fails with -1, and a null listener returns
        // before any work is done.
        if (context == null) {
            listener?.onFailure(-1, "Context 不能为空")
            return
        }
        if (listener == null) {
            return
        }
        FlyVerifyService.verify(
            context = context,
            onStart = { listener.onStart() },
            onError = { code, message -> listener.onError(code, message) },
            onSuccess = { token, operator, loginToken -> listener.onSuccess(token, operator, loginToken) },
            onFailure = { code, message -> listener.onFailure(code, message) },
            onCanceled = { listener.onCanceled() },
            onFinish = { listener.onFinish() }
        )
    }

    override fun getAppName(): String = FlyVerifyService.getAppName()

    override fun isEnabled(): Boolean = FlyVerifyService.isEnabled

    companion object {
        private const val TAG = "FlyVerifyImpl"
    }
}
