/* How a one-tap verification screen ended, as BaseFlyVerifyActivity and its subclasses report it. */
package com.solvilix.sdk.fly.verify.ui

sealed class FlyVerifyResult {
    data class Success(val opToken: String, val operator: String, val token: String) : FlyVerifyResult()
    data class Failed(val code: Int, val message: String) : FlyVerifyResult()
    object Cancelled : FlyVerifyResult()
    object OtherAuthClicked : FlyVerifyResult()
    object Skip : FlyVerifyResult()
}
