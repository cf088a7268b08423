/*
 * Converts the verification SDK's completion for FlyVerifyLoginActivity into the onSuccess and
 * onFailed lambdas; only a result carrying a non-empty opToken counts as success.
 */
package com.solvilix.sdk.fly.verify.ui

import cn.fly.verify.common.callback.OperationCallback
import cn.fly.verify.common.exception.VerifyException
import cn.fly.verify.pure.entity.VerifyResult

/**
 * 登录的回调包装类。
 *
 * 将 SDK 原生 [OperationCallback] 的结果转换为两个简单回调：
 * - [onSuccess]: 验证成功，返回 (opToken, operator, token)
 * - [onFailed]: 验证失败，返回 (code, message)
 */
internal class LoginVerifyCallback(
    private val onFailed: (Int, String) -> Unit,
    private val onSuccess: (String, String, String) -> Unit,
) : OperationCallback<VerifyResult>() {

    override fun onComplete(result: VerifyResult?) {
        // Code -2 covers both a missing result and a missing or empty opToken, and a null operator
        // or token is then passed as an empty string.
        if (result == null) {
            onFailed(-2, "获取验证结果失败")
            return
        }
        val opToken = result.opToken
        if (opToken.isNullOrEmpty()) {
            onFailed(-2, "获取 opToken 失败")
            return
        }
        onSuccess(
            result.opToken,
            result.operator ?: "",
            result.token ?: "",
        )
    }

    override fun onFailure(e: VerifyException?) {
        // If the exception itself is null, the code falls back to -1 and the message to 未知错误.
        val code = e?.code ?: -1
        val msg = e?.message ?: "未知错误"
        onFailed(code, msg)
    }
}
