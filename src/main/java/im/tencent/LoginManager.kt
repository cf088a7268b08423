/*
 * Turns the TIM SDK's login and logout into calls that take optional success and error lambdas.
 * Each call builds a fresh TIMCallBack adapter that forwards the SDK's result to those lambdas.
 * When the error description is null, the adapter substitutes a fixed text instead. The login and
 * logout adapters behave the same and differ only in name.
 */
package im.tencent

import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager

object LoginManager {

    /**
     * userId and userSig go to the SDK unchanged, and nothing here checks them before the call.
     */
    fun login2(
        userId: String,
        userSig: String,
        successCallback: (() -> Unit)?,
        errorCallback: ((Int, String) -> Unit)?
    ) {
        TIMManager.getInstance().login(userId, userSig, LoginCallback(successCallback, errorCallback))
    }

    fun logout2(
        successCallback: (() -> Unit)?,
        errorCallback: ((Int, String) -> Unit)?
    ) {
        TIMManager.getInstance().logout(LogoutCallback(successCallback, errorCallback))
    }

    // 登录操作callback
    class LoginCallback(
        private val successCallback: (() -> Unit)?,
        private val errorCallback: ((Int, String) -> Unit)?
    ) : TIMCallBack {
        override fun onError(code: Int, desc: String?) {
            errorCallback?.invoke(code, desc ?: "Unknown Error")
        }

        override fun onSuccess() {
            successCallback?.invoke()
        }

    }

    //退出登录callback
    class LogoutCallback(
        private val successCallback: (() -> Unit)?,
        private val errorCallback: ((Int, String) -> Unit)?
    ) : TIMCallBack {
        override fun onError(code: Int, desc: String?) {
            errorCallback?.invoke(code, desc ?: "Unknown Error")
        }

        override fun onSuccess() {
            successCallback?.invoke()
        }

    }
}
