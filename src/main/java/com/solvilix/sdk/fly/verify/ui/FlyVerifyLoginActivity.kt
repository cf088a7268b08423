/*
 * Login variant of the verification screen: it supplies the login texts, runs verification through
 * LoginVerifyCallback and stores every result with FlyVerifyService.setLoginResult. It keeps the
 * base back handling, so back always reports Cancelled.
 */
package com.solvilix.sdk.fly.verify.ui

import cn.fly.verify.FlyVerify

import com.solvilix.sdk.fly.verify.FlyVerifyService
import com.solvilix.sdk.fly.verify.R

/**
 * 一键登录 Activity
 */
class FlyVerifyLoginActivity : BaseFlyVerifyActivity() {

    override val titleText: String
        get() = getString(R.string.fly_verify_title_login)

    override val descriptionText: String
        get() = getString(R.string.fly_verify_description_login)

    override val protocolPrefix: String
        get() = getString(R.string.fly_verify_protocol_prefix_login)

    override val protocolSuffix: String
        get() = "登录注册"

    override val buttonText: String
        get() = getString(R.string.fly_verify_button_login)

    override fun startVerify(
        onSuccess: (String, String, String) -> Unit,
        onFailed: (Int, String) -> Unit,
    ) {
        // onFailed goes first to match LoginVerifyCallback's constructor order.
        FlyVerify.verify(LoginVerifyCallback(onFailed, onSuccess))
    }

    override fun saveResult(result: FlyVerifyResult) {
        FlyVerifyService.setLoginResult(result)
    }
}
