/*
 * Hosts a web view that shows the check-in page and turns native-scheme URLs from it into app
 * actions: URLs the post-graduate service claims, a share request, a quit request and links
 * flagged to open in a separate web page. The web view is a lateinit field set in onAttached, so
 * onAttached must run before bindViewModel, releaseWebView or any script call. Sharing goes from
 * startShare2, which tracks the click, shows loading, runs the page's startShare script and waits
 * 200 ms, to captureAndShare, which snapshots the web view into a file and opens the share screen.
 * The isSharing flag blocks overlapping shares until restoreShare2 clears it.
 */
package post.graduate.checkin

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.Toast
import campaign.CampaignTracker
import postgraduate.PostGraduateService
import com.solvilix.biz.base.ktx.inflateView
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.post.graduate.checkin.checkin.components.VModelCheckin
import com.solvilix.biz.post.graduate.checkin.share.CheckinShareActivity
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateComponentCheckinBinding
import com.solvilix.biz.post.graduate.web.PostGraduateWebViewListener
import com.solvilix.biz.web.WebPageIntentBuilder
import com.solvilix.lib.webview.BayWebView
import app.config.DefaultWebViewCallback
import ui.holder.BaseContainer
import java.io.File
import app.registry.ServiceLocator
import app.resid.LayoutIds
import webview.IWebView

class CheckinComponent(context: Context, parent: ViewGroup) :
    BaseContainer<VModelCheckin>(context = context, parent = parent,
        view = parent.inflateView(LayoutIds.biz_post_graduate_component_checkin)) {

    /**
     * The getter binds viewRoot again on each access instead of caching one binding.
     */
    private val binding get() = BizPostGraduateComponentCheckinBinding.bind(viewRoot)

    /**
     * Used only through safe calls, so a null service makes its URL checks fall through to the
     * other cases.
     */
    private val campWritingService = ServiceLocator.getInstance().get(PostGraduateService::class.java)

    /**
     * Starts empty, is set from the view model and can be overwritten by a share URL's plan_id.
     */
    private var planId = ""

    fun releaseWebView() {
        webView.release()
    }

    /**
     * 截屏保存为文件
     */
    private fun captureAndShare(awardUrl: String, awardLabel: String, awardIconUrl: String, picNo: String) {
        // Each of the three callbacks ends in restoreShare2, so the flag, the loading dialog and
        // the page are reset whether the snapshot succeeds, fails or is cancelled.
        webView.requestImageUrl(
            -1,
            object : IWebView.SnapshotCallback {
                override fun onSuccess(file: File?) {
                    // A null or missing file is treated as a failed share.
                    if (file == null || !file.exists()) {
                        Toast.makeText(context, "图片分享失败", Toast.LENGTH_SHORT).show()
                        restoreShare2()
                        return
                    }

                    // The snapshot path and the award fields from the share URL are handed to the
                    // share screen along with the current planId.
                    context.startActivity(
                        CheckinShareActivity.createIntent(context, planId, picNo, file.absolutePath,
                            awardLabel, awardUrl, awardIconUrl))

                    restoreShare2()
                }

                override fun onFailure(e: Throwable?) {
                    // Falls back to a fixed text when the throwable or its message is null.
                    Toast.makeText(context, e?.message ?: "Unknown Error", Toast.LENGTH_SHORT).show()
                    restoreShare2()
                }

                override fun onCancel() {
                    restoreShare2()
                }
            })
    }

    private fun restoreShare2() {
        isSharing = false
        (context as? BizActivity)?.dismissDialog()
        runJs("restoreShare()")
    }

    private fun openNativeWeb(url: String): Boolean {
        // A URL without this query parameter is not handled here.
        val nativeCode = Uri.parse(url).getQueryParameter("bay_is_oinwv") ?: return false
        // Only a case-insensitive "true" opens the native page; a value such as "1" returns false
        // and lets loading continue.
        if (nativeCode.toBoolean()) {
            context.startActivity(
                WebPageIntentBuilder(context).setUrl(url)
                    .setLayout(LayoutIds.biz_post_graduate_activity_web)
                    .setHandler(PostGraduateWebViewListener::class.java)
                    .build())
            return true
        }
        return false
    }

    private fun startShare2(awardUrl: String, awardLabel: String, awardIconUrl: String, picNo: String) { when {
        // A second share request while one is running only shows a toast.
        isSharing -> Toast.makeText(context, "正在分享中, 请稍后", Toast.LENGTH_SHORT).show()
        else -> {
            // 监测分享按钮点击
            CampaignTracker.trackCheckIn("share_click", picNo, planId)
            isSharing = true
            (context as BizActivity).showLoading()
            // 通知页面开始分享
            runJs("startShare()")
            // 延迟后截图分享
            webView.view.postDelayed({ captureAndShare(awardUrl, awardLabel, awardIconUrl, picNo) }, 200)
        }
    }}

    override fun onAttached() {
        binding.checkInWebView.apply {
            // The callback is registered before webView is assigned; both happen on attach.
            addEventListener(CheckinWebViewClient())
            webView = this
        }
    }

    override fun bindViewModel(viewModel: VModelCheckin) {
        planId = viewModel.planId
        // planId is stored before loading, so a share triggered by the page sees the view model's
        // plan.
        webView.loadUrl(viewModel.checkInUrl)
    }

        private lateinit var webView: BayWebView
        /**
         * Set in startShare2 and cleared only in restoreShare2.
         */
        private var isSharing = false

        private fun runJs(js: String) {
            // Runs script by loading a javascript: URL in the same web view.
            webView.loadUrl("javascript:${js}")
        }

        inner class CheckinWebViewClient : DefaultWebViewCallback() {
            /**
             * Reports the URLs shouldOverrideUrlLoading treats as native calls, but handles none
             * of them itself.
             */
            override fun checkNativeCall(url: String?): Boolean {
                url?: return false
                // The service check is made only when the context is a BizActivity.
                if ((context is BizActivity) && campWritingService?.canHandleUrl(context, url) == true) { return true }
                if (url.contains("solvilix.native.app://testprepare/checkin/share")) { return true }
                if (url.contains("solvilix.native.app://webview/quit")) { return true }
                return false
            }

            override fun shouldOverrideUrlLoading(url: String?): Boolean {
                url?: return super.shouldOverrideUrlLoading(url)

                // The service interceptor is asked first, so a URL it claims never reaches the
                // share, quit or native-page checks.
                if ((context is BizActivity) && campWritingService?.handlePGInterceptor(context, url) == true) return true

                 // Absent award or picture parameters become empty strings rather than stopping
                 // the share.
                 if (url.contains("solvilix.native.app://testprepare/checkin/share")) {
                    Uri.parse(url).run {
                        val iconUrl = getQueryParameter("award_icon_url").orEmpty()
                        val awardUrl = getQueryParameter("award_url").orEmpty()
                        val awardLabel = getQueryParameter("award_label").orEmpty()
                        val picNo = getQueryParameter("pic_no").orEmpty()
                        // The click tracking and the capture 200 ms later both read the updated
                        // planId.
                        // plan_id 为空时沿用当前值
                        planId = getQueryParameter("plan_id").orEmpty().ifEmpty { planId }
                        startShare2(awardUrl, awardLabel, iconUrl, picNo)
                    }
                    return true
                }
                if (url.contains("solvilix.native.app://webview/quit")) {
                    (context as BizActivity).finish()
                    return true
                }
                // Reached only after the share and quit schemes have been ruled out.
                if (openNativeWeb(url)) {
                    return true
                }
                return super.shouldOverrideUrlLoading(url)
            }
        }

    companion object
}
