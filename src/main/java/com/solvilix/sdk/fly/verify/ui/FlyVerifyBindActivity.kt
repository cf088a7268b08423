/*
 * Binding variant of the verification screen: it supplies the bind texts, runs verification
 * through BindVerifyCallback and stores every result with FlyVerifyService.setBindResult. The
 * canSkip Intent extra, read after the base onCreate has finished, decides both whether a skip
 * button appears and whether back is allowed.
 */
package com.solvilix.sdk.fly.verify.ui

import android.os.Bundle
import android.view.View

import cn.fly.verify.FlyVerify

import com.solvilix.sdk.fly.verify.FlyVerifyService
import com.solvilix.sdk.fly.verify.R

/**
 * 一键绑定运营商号码 Activity
 *
 * 跳过按钮仅在 canSkip=true 时显示。
 */
class FlyVerifyBindActivity : BaseFlyVerifyActivity() {

    /** 是否允许跳过绑定 */
    private var canSkip = false

    override val titleText: String
        get() = getString(R.string.fly_verify_title_bind)

    override val descriptionText: String
        get() = getString(R.string.fly_verify_description_bind)

    override val protocolPrefix: String
        get() = getString(R.string.fly_verify_protocol_prefix_bind)

    override val protocolSuffix: String
        get() = "绑定"

    override val buttonText: String
        get() = getString(R.string.fly_verify_button_bind)

    override fun startVerify(
        onSuccess: (String, String, String) -> Unit,
        onFailed: (Int, String) -> Unit,
    ) {
        // onFailed is passed first to match BindVerifyCallback's constructor order.
        FlyVerify.verify(BindVerifyCallback(onFailed, onSuccess))
    }

    override fun saveResult(result: FlyVerifyResult) {
        FlyVerifyService.setBindResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run first because it inflates binding, which setupSkipButton then
        // uses.
        super.onCreate(savedInstanceState)

        // 从 Intent 中读取 canSkip 参数
        canSkip = intent.getBooleanExtra("extra_can_skip", false)

        // 根据 canSkip 显示或隐藏跳过按钮
        setupSkipButton()
    }

    /** 设置跳过按钮的显示和点击事件 */
    private fun setupSkipButton() {
        if (canSkip) {
            binding.skipButton.visibility = View.VISIBLE
            // Skipping reports FlyVerifyResult.Skip and closes the screen like every other exit.
            binding.skipButton.setOnClickListener {
                finishWithResult(FlyVerifyResult.Skip)
            }
        } else {
            binding.skipButton.visibility = View.GONE
        }
    }

    /**
     * 重写返回按钮行为
     *
     * - canSkip = true：允许返回，返回 Cancelled
     * - canSkip = false：拦截返回事件，绑定为必须操作
     */
    override fun onBackPressed() {
        // With canSkip false, back is swallowed and the screen stays open; with true, the base
        // handler reports Cancelled.
        if (canSkip) {
            super.onBackPressed()
        }
    }
}
