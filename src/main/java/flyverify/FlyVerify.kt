/*
 * The one-tap phone verification interface that FlyVerifyImpl implements: pre-verify the number,
 * verify it for sign-in, or bind it, with the listeners FlyVerifyImpl forwards to.
 */
package flyverify

import android.content.Context

interface FlyVerify {
    fun preVerify()
    fun bindPhone(context: Context?, force: Boolean, listener: BindPhoneListener?)
    fun verify(context: Context?, listener: VerifyListener?)
    fun getAppName(): String
    fun isEnabled(): Boolean

    interface VerifyListener {
        fun onStart()
        fun onError(code: Int, message: String)
        fun onSuccess(token: String, operator: String, loginToken: String)
        fun onFailure(code: Int, message: String)
        fun onCanceled()
        fun onFinish()
    }

    interface BindPhoneListener : VerifyListener {
        fun onPhoneBound()
    }
}
