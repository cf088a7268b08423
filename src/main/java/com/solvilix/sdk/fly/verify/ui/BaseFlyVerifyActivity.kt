/*
 * Runs a one-tap phone verification screen shared by the login and bind flows. onCreate inflates
 * the layout, fills the fixed texts from the subclass's abstract properties and wires the clicks,
 * then reads Intent extras to fill in the phone number, slogan, logo and agreement text. A
 * primary-button tap checks the agreement box, marks the screen as verifying and calls the
 * subclass's startVerify, whose callbacks are moved to the UI thread. Every exit (success,
 * failure, switching method, back) goes through finishWithResult, which gives a FlyVerifyResult to
 * the subclass's saveResult before finishing.
 */
package com.solvilix.sdk.fly.verify.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.res.ResourcesCompat

import agreement.UserAgreement

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.web.WebPageIntentBuilder
import com.solvilix.sdk.fly.verify.R
import com.solvilix.sdk.fly.verify.databinding.ActivityFlyVerifyBinding

import logging.Logger

import privacy.PrivacyPolicy

/**
 * 一键验证 Activity 基类
 *
 * 提取 [FlyVerifyLoginActivity] 和 [FlyVerifyBindActivity] 的公共逻辑：
 * - 点击事件绑定
 * - 协议文本设置（含可点击超链接）
 * - Logo 加载
 * - 验证回调处理
 */
abstract class BaseFlyVerifyActivity : BizActivity() {

    /**
     * Assigned in onCreate right after super, so subclasses may read it only after their own call
     * to super.onCreate has returned.
     */
    protected lateinit var binding: ActivityFlyVerifyBinding
    private lateinit var glideRequestManager: RequestManager
    /**
     * True from the moment verification starts until either callback runs on the UI thread; the
     * click guard reads it so a second startVerify cannot begin while one is in flight.
     */
    private var verifying = false

    /**
     * 启动一键验证
     *
     * @param onSuccess 成功回调，参数：(opToken, operator, token)
     * @param onFailed 失败回调，参数：(code, msg)
     */
    protected abstract fun startVerify(
        onSuccess: (opToken: String, operator: String, token: String) -> Unit,
        onFailed: (code: Int, msg: String) -> Unit,
    )

    /** 获取协议前缀 */
    protected abstract val protocolPrefix: String

    /** 获取协议后缀 */
    protected abstract val protocolSuffix: String

    /** 获取页面标题 */
    protected abstract val titleText: String

    /** 获取描述文案 */
    protected abstract val descriptionText: String

    /** 获取主按钮文字 */
    protected abstract val buttonText: String

    /** 保存验证结果到 FlyVerifyService */
    protected abstract fun saveResult(result: FlyVerifyResult)

    // -------------------------------------------------------------------------
    // 公共实现
    // -------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFlyVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Glide is bound to this activity, so logo loads follow its lifecycle.
        glideRequestManager = Glide.with(this)

        // loadIntentExtras must run last because it loads the logo and builds the protocol text,
        // which need binding and glideRequestManager to be assigned already.
        bindTexts()
        bindClickListeners()
        loadIntentExtras()
    }

    /** 设置不可变文字 */
    private fun bindTexts() {
        binding.titleText.text = titleText
        binding.descriptionText.text = descriptionText
        binding.primaryButton.text = buttonText
    }

    /** 绑定点击事件 */
    private fun bindClickListeners() {
        // 主按钮点击
        binding.primaryButton.isEnabled = true
        binding.primaryButton.setOnClickListener {
            // A second guard on top of the disabled button: taps that arrive while verifying is
            // true are ignored.
            if (verifying) return@setOnClickListener
            handlePrimaryButtonClick()
        }

        // 切换登录方式
        binding.switchMethodText.setOnClickListener {
            // Reports OtherAuthClicked through saveResult and closes the screen.
            finishWithResult(FlyVerifyResult.OtherAuthClicked)
        }
    }

    /** 处理主按钮点击（登录/绑定） */
    private fun handlePrimaryButtonClick() {
        // Nothing starts until the agreement checkbox is ticked; otherwise the state is left
        // unchanged and only a toast appears.
        if (!binding.protocolCheckbox.isChecked) {
            showToast("请勾选协议")
            return
        }

        // Set before startVerify so the button is already locked while the request is pending.
        updateVerifyingState(true)

        // Each callback wraps its work in runOnUiThread before touching views, because it may be
        // invoked off the main thread, and both reset the verifying state before the screen ends.
        startVerify(
            onSuccess = { opToken, operator, token ->
                runOnUiThread {
                    updateVerifyingState(false)
                    finishWithResult(
                        FlyVerifyResult.Success(
                            opToken,
                            operator,
                            token,
                        ),
                    )
                }
            },
            onFailed = { code, msg ->
                runOnUiThread {
                    updateVerifyingState(false)
                    onVerifyFailed(code, msg)
                }
            },
        )
    }

    /** 更新验证中状态 */
    private fun updateVerifyingState(isVerifying: Boolean) {
        // While verifying, the button is disabled and shows the verifying label; passing false
        // restores the subclass's buttonText.
        verifying = isVerifying
        binding.primaryButton.isEnabled = !isVerifying
        binding.primaryButton.text = if (isVerifying) {
            getString(R.string.fly_verify_button_verifying)
        } else {
            buttonText
        }
    }

    /** 处理验证失败 */
    private fun onVerifyFailed(code: Int, msg: String) {
        // The code and message are both logged, but the toast shows only the code; the screen then
        // closes with Failed.
        Logger.log(TAG, "一键登录失败: code=$code, message=$msg")
        showToast("一键登录失败（$code）")
        finishWithResult(FlyVerifyResult.Failed(code, msg))
    }

    /** 设置协议文本（含可点击链接） */
    private fun setupProtocolText(protocolName: String, protocolUrl: String) {
        val userAgreementUrl = UserAgreement.url()
        val privacyPolicyUrl = PrivacyPolicy.url(this)

        // 运营商协议链接后追加 hidetop=true 参数
        val protocolUrlWithParam = if (protocolUrl.isNotEmpty()) {
            // Adds hidetop=true with the right separator: a URL without a query gets
            // ?hidetop=true, and one that already has a query, such as one ending in ?x=1, gets
            // &hidetop=true; an empty URL stays empty.
            protocolUrl + if (protocolUrl.contains("?")) "&hidetop=true" else "?hidetop=true"
        } else {
            protocolUrl
        }

        // Seven arguments around one literal 、: protocolPrefix, the operator protocol name, the
        // "and" string, the user agreement, the privacy policy, the shared suffix string, then
        // protocolSuffix.
        val fullText = String.format(
            "%s%s%s%s、%s%s%s",
            protocolPrefix,
            protocolName,
            getString(R.string.fly_verify_protocol_and),
            getString(R.string.fly_verify_user_agreement),
            getString(R.string.fly_verify_privacy_policy),
            getString(R.string.fly_verify_protocol_suffix),
            protocolSuffix,
        )

        val spannable = SpannableString(fullText)

        // Spans are placed at the first occurrence of each link text in fullText, so if a name
        // also appears earlier, for instance in the prefix, the link lands on that earlier
        // occurrence.
        applyClickableSpan(
            spannable,
            fullText,
            protocolName,
            protocolUrlWithParam,
        )

        applyClickableSpan(
            spannable,
            fullText,
            getString(R.string.fly_verify_user_agreement),
            userAgreementUrl!!,
        )

        applyClickableSpan(
            spannable,
            fullText,
            getString(R.string.fly_verify_privacy_policy),
            privacyPolicyUrl!!,
        )

        binding.protocolText.text = spannable
        binding.protocolText.movementMethod = LinkMovementMethod.getInstance()
        // 去掉 TextView 原生的点击高亮背景
        binding.protocolText.highlightColor = 0x00000000
    }

    /**
     * 为文本中的某个子串应用可点击样式。
     *
     * @param spannable 目标 SpannableString
     * @param fullText 完整文本
     * @param linkText 要设为链接的子串
     * @param url 点击时跳转的地址
     */
    private fun applyClickableSpan(
        spannable: SpannableString,
        fullText: String,
        linkText: String,
        url: String,
    ) {
        // If the substring is missing, that part of the text stays plain and no span is added,
        // instead of an exception being thrown.
        val start = fullText.indexOf(linkText)
        if (start < 0) return

        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openLink(url, linkText)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The color is read from the activity theme each time the span is drawn, and
                    // the underline is turned off so links stand out by color alone.
                    ds.color = ResourcesCompat.getColor(resources, R.color.fly_verify_link, theme)
                    ds.isUnderlineText = false
                }
            },
            start,
            start + linkText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }

    /** 打开链接，优先尝试使用项目内置的 WebView 页面打开 */
    private fun openLink(url: String, title: String) {
        // An empty URL, such as the operator link when no extra was passed, turns the tap into a
        // no-op.
        if (url.isEmpty()) return

        // The in-app web page is tried first; any exception falls back to a system ACTION_VIEW
        // intent, and if that also throws, only a toast is shown.
        try {
            startActivity(
                WebPageIntentBuilder(this)
                    .setUrl(url)
                    .setHandler(FlyVerifyWebViewListener::class.java)
                    .build(),
            )
        } catch (e: Exception) {
            // 如果项目内置 WebView 打开失败，尝试使用外部浏览器
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            } catch (e2: Exception) {
                showToast("无法打开链接")
            }
        }
    }

    /** 加载应用 Logo，失败时加载占位图 */
    private fun loadLogo() {
        try {
            // Uses this app's own launcher icon as the logo; if any step throws, the catch loads
            // the placeholder drawable with the same corner radius.
            val appIcon = packageManager.getApplicationIcon(packageName)
            glideRequestManager
                .load(appIcon)
                .placeholder(R.drawable.fly_verify_logo_placeholder)
                .error(R.drawable.fly_verify_logo_error)
                .centerCrop()
                .transform(RoundedCorners(resources.getDimensionPixelSize(R.dimen.fly_verify_logo_corner_radius)))
                .into(binding.logoImage)
        } catch (e: Exception) {
            glideRequestManager
                .load(R.drawable.fly_verify_logo_placeholder)
                .centerCrop()
                .transform(RoundedCorners(resources.getDimensionPixelSize(R.dimen.fly_verify_logo_corner_radius)))
                .into(binding.logoImage)
        }
    }

    /** 从 Intent 中提取参数并填充 UI */
    private fun loadIntentExtras() {
        // Missing extras become empty strings, except the operator privacy name, which falls back
        // to a fixed title so the agreement text always has a label for that link.
        val phone = intent.getStringExtra("extra_security_phone") ?: ""
        val operatorSlogan = intent.getStringExtra("extra_operator_slogan") ?: ""
        val privacyName = intent.getStringExtra("extra_privacy_name")
            ?: "《运营商隐私条款》"
        val privacyUrl = intent.getStringExtra("extra_privacy_url") ?: ""

        binding.phoneNumberText.text = phone
        binding.operatorSloganText.text = operatorSlogan

        loadLogo()
        // The operator URL may be empty here; the label is still shown, but tapping it does
        // nothing.
        setupProtocolText(privacyName, privacyUrl)
    }

    /** 设置结果并关闭页面 */
    protected fun finishWithResult(result: FlyVerifyResult) {
        // saveResult runs before finish, so the subclass's service already holds the result when
        // the activity closes.
        saveResult(result)
        finish()
    }

    override fun onBackPressed() {
        // Back reports Cancelled and closes through finishWithResult instead of calling super.
        finishWithResult(FlyVerifyResult.Cancelled)
    }

    private companion object {
        const val TAG = "FlyVerify"
    }
}
