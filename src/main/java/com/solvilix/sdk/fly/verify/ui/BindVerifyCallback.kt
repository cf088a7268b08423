/*
 * Adapts the verification SDK's completion for FlyVerifyBindActivity into two lambdas: a result
 * with a non-empty opToken goes to onSuccess, and everything else goes to onFailed with a numeric
 * code.
 */
package com.solvilix.sdk.fly.verify.ui

import cn.fly.verify.common.callback.OperationCallback
import cn.fly.verify.common.exception.VerifyException
import cn.fly.verify.pure.entity.VerifyResult

/**
 * 绑定运营商号码的回调包装类。
 *
 * 将 SDK 原生 [OperationCallback] 的结果转换为两个简单回调：
 * - [onSuccess]: 验证成功，返回 (opToken, operator, token)
 * - [onFailed]: 验证失败，返回 (code, message)
 */
internal class BindVerifyCallback(
    private val onFailed: (Int, String) -> Unit,
    private val onSuccess: (String, String, String) -> Unit,
) : OperationCallback<VerifyResult>() {

    override fun onComplete(result: VerifyResult?) {
        // A null result and a null or empty opToken both report code -2; once the checks pass, a
        // null operator or token becomes an empty string.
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
        // A null exception yields code -1 with the message 未知错误.
        val code = e?.code ?: -1
        val msg = e?.message ?: "未知错误"
        onFailed(code, msg)
    }
}
