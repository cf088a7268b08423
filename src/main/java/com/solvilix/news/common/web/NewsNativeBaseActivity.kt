/*
 * Supports a news page that pairs a WebView with native sharing: it shares a PDF kept in the
 * user's storage folder, turns web-page coordinates into share regions scaled by the WebView zoom,
 * cuts a tall bitmap into pages of equal size, and sends loaded thumbnail bytes to a WeChat link
 * share. The Gson instance and the PDF path are both built lazily on first use. Share requests
 * start as JSON or raw coordinates, are scaled into a ShareWebViewDataBean, and then go to
 * shareBean. Coroutine failures show an error toast and send result 1 with an empty string.
 */
package com.solvilix.news.common.web

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import alipay.ALPAaySettings
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import androidx.annotation.Keep
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.bus.BusUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.solvilix.biz.common.utils.NightModeUtils
import com.solvilix.biz.common.utils.SchemeUtils
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.reading.R
import com.solvilix.biz.reading.databinding.ActivityNewsWebShareBinding
import com.solvilix.biz.reading.extensions.capturePicture
import com.solvilix.biz.reading.extensions.readingWebViewConfig
import com.solvilix.biz.reading.utils.DeviceUtil
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData
import com.solvilix.biz.sharing.sdk.qq.QZoneSharer
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData
import com.solvilix.biz.sharing.sdk.wechat.WechatSharer
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData
import com.solvilix.biz.sharing.sdk.weibo.WeiboSharer
import com.solvilix.biz.web.BayWebViewerIntentBuilder
import com.solvilix.lib.webview.BayWebView
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.nightmode.renderer.NightThemeCover
import imageload.ImageLoadListener
import imageutil.ImageSaver
import imageutil.ShareFileUtils
import imaging.BitmapCompressor
import imaging.PdfCreator
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.BayLog
import nightevent.NightModeEvent
import permission.PermissionDialog
import service.ServiceManager
import sharehelper.ShanbayShareHelper
import sharehelper.ThumbHelper
import shareservice.ShareService
import webcore.WebViewListener
import webcore.WebViewManager
import java.io.File
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern
import android.graphics.Canvas
import com.solvilix.base.android.BaseApplication
import com.solvilix.biz.common.UserHelper
import display.DisplayUtils
import res.StringRes
import thumb.ThumbDataLoader
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

abstract class NewsNativeBaseActivity : NewsActivity() {
    protected lateinit var mImageLoader: ImageLoader
    private var isSharing = false
    protected lateinit var mSolviLixShareHelper: ShanbayShareHelper
    private var isCapturing = false

    private var splitCount = -1

    private val mViewBinding: ActivityNewsWebShareBinding by lazy {
        ActivityNewsWebShareBinding.inflate(LayoutInflater.from(this))
    }
    private val gson by lazy { Gson() }
    private var currentUrl = ""

    fun getWebView(): BayWebView {
        return mViewBinding.webView
    }

    @Keep
    private class PaySupportInfo {
        var isAlipayInstalled: Boolean = false
        var isWechatInstalled: Boolean = false
        var isPad: Boolean = false
    }

    inner class Controller {
        private val scope = CoroutineExceptionHandler { _, throwable ->
            dismissProgressDialog()
            logMessage(throwable.toString())
        }

        private fun sendDeviceInfo() {
            val info = PaySupportInfo()
            info.isPad = DeviceUtil.isPad(this@NewsNativeBaseActivity)
            info.isWechatInstalled = ServiceManager.getInstance().getService(ShareService::class.java)
                .isWechatInstalled(this@NewsNativeBaseActivity)
            info.isAlipayInstalled = ALPAaySettings.isAlipayInstalled(this@NewsNativeBaseActivity)
            val jsonStr = GsonBuilder().create().toJson(info)
            getWebView().evaluateJs("receiveDeviceInfo($jsonStr)")
        }

        @JavascriptInterface
        fun callReceiveDeviceInfoFunc() {
            lifecycleScope.launch(Dispatchers.Main) { sendDeviceInfo() }
        }

        @JavascriptInterface
        fun share(shareTarget : Int){

        }
        @JavascriptInterface
        fun shareLink(shareDataJson:String){

        }
        @JavascriptInterface
        fun saveAlbum() {

        }
        @JavascriptInterface
        fun saveAlbum(imageUrl:String) {
            saveImage(imageUrl)

        }
        @JavascriptInterface
        fun share(options: Array<String>, data: String) {
            lifecycleScope.launch(Dispatchers.Main + scope) {
                val shareWebViewDataBean = gson.fromJson(data, ShareWebViewDataBean::class.java)
                    ?: return@launch
                shareWebViewDataBean.options = options
                handleOptions(shareWebViewDataBean)
            }
        }
        @JavascriptInterface
        fun share(channel: Int, x: Float, y: Float, height: Float, width: Float) {
            lifecycleScope.launch(Dispatchers.Main + scope) {
                val scale = getWebView().scale
                val shareWebViewDataBean =
                    ShareWebViewDataBean((x * scale).toInt(), (y * scale).toInt(), (width * scale).toInt(), (height * scale).toInt())
                shareWebViewDataBean.channel = channel
                shareWebViewDataBean.options =
                    arrayOf(ShareWebViewDataBean.SCREEN_SHOT, ShareWebViewDataBean.SHARE_IMG)
                handleOptions(shareWebViewDataBean)
            }
        }

        /**
         * Any uncaught coroutine exception under this handler shows the param_error toast and then
         * reports result code 1 with an empty payload.
         */
        private inner class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key,
                                            private val activity: NewsNativeBaseActivity) : CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                activity.showToast(activity.getString(StringRes.param_error))
                activity.sendResult(1, "")
            }
        }


        /**
         * The JSON gives the region in page units, and each of x, y, width and height is
         * multiplied by the WebView scale and truncated; for example, x=100 at scale 2.5 becomes
         * 250.
         */
        private suspend fun shareData(activity: NewsNativeBaseActivity, data: String, options: Array<String>) {
            val bean = activity.gson
                .fromJson<ShareWebViewDataBean>(data, ShareWebViewDataBean::class.java)
            bean.x = (bean.x * activity.getWebView().scale).toInt()
            bean.y = (bean.y * activity.getWebView().scale).toInt()
            bean.width = (bean.width * activity.getWebView().scale).toInt()
            bean.height = (bean.height * activity.getWebView().scale).toInt()
            bean.options = options
            activity.shareBean(bean)
        }

        /**
         * 按渠道分享网页指定区域的截图
         */
        private suspend fun shareRegion(
            activity: NewsNativeBaseActivity,
            channel: Int,
            x: Float,
            y: Float,
            width: Float,
            height: Float
        ) {

            activity.dispatchDisplayFile("share:$channel    x:$x   y:$y    width:$width    height$height")
            val types = arrayOf("screenshot", "shareImg")
            val bean = ShareWebViewDataBean()
            // Here width and height are the right and bottom edges, not sizes. The region is set
            // only when both edges lie past x and y, and otherwise the bean keeps its defaults.
            // For example, x=10, y=20, width=110, height=220 at scale 2 gives x=20, y=40,
            // width=200, height=400.
            if (width > x && height > y) {
                bean.x = (x * activity.getWebView().scale).toInt()
                bean.y = (y * activity.getWebView().scale).toInt()
                bean.width = ((width - x) * activity.getWebView().scale).toInt()
                bean.height = ((height - y) * activity.getWebView().scale).toInt()
            }
            bean.options = types


            // Channels 1 and 2 are swapped and all other values pass through unchanged; the topic
            // check below tests the incoming channel.
            bean.channel = when (channel) {
                1 -> 2
                2 -> 1
                else -> channel
            }
            if (channel == 3) {
                bean.topic = "晨光英语，陪你用英文看世界。"
            }

            activity.shareBean(bean)
        }
    }

    protected open fun initShareHelpers() {
        mSolviLixShareHelper = ServiceManager.getInstance().getService(ShareService::class.java)
            .createSolvilixShareHelper(this, "web_sharing")
        mSolviLixShareHelper.wechat().setListener(object : WechatSharer.Listener {
            override fun onSuccess(shareData: WechatShareData?, isTimeline: Boolean) {
                showToast(getString(R.string.share_handbook_page_success))
            }

            override fun onFailure(
                shareData: WechatShareData?,
                isTimeline: Boolean,
                errCode: Int,
                errMsg: String?
            ) {
                showToast(getString(R.string.share_handbook_page_share_fail))
            }

            override fun onCancel(shareData: WechatShareData?, isTimeline: Boolean) {
                showToast(getString(R.string.share_handbook_page_share_cancel))
            }

        })
        mSolviLixShareHelper.weibo().setListener(object : WeiboSharer.Listener {
            override fun onSuccess(data: WeiboShareData?) {
                showToast(getString(R.string.share_handbook_page_success))
            }

            override fun onFailure(data: WeiboShareData?) {
                showToast(getString(R.string.share_handbook_page_share_fail))
            }

            override fun onCancel(data: WeiboShareData?) {
                showToast(getString(R.string.share_handbook_page_share_cancel))
            }

        })
        mSolviLixShareHelper.qzone().setListener(object : QZoneSharer.Listener {
            override fun onSuccess(shareData: QZoneShareData?) {
                showToast(getString(R.string.share_handbook_page_success))
            }

            override fun onFailure(shareData: QZoneShareData?, code: Int, message: String?, detail: String?) {
                showToast(getString(R.string.share_handbook_page_share_fail))
            }

            override fun onCancel(shareData: QZoneShareData?) {
                showToast(getString(R.string.share_handbook_page_share_cancel))
            }

        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        WebView.enableSlowWholeDocumentDraw()
        val originInterceptors  = WebViewManager.getInstance().currentConfig()
        WebViewManager.getInstance().applyConfig(readingWebViewConfig())
        super.onCreate(savedInstanceState)
        setContentView(mViewBinding.root)
        WebViewManager.getInstance().applyConfig(originInterceptors)
        NativeWebSetup.init(this)
        val webView = getWebView()
        webView.addJsInterface(Controller(), "handler")
        webView.addListener(object : WebViewListener {
            override fun canHandleUrl(spec: String?): Boolean {
                return SchemeUtils.canHandle(this@NewsNativeBaseActivity, spec)
            }

            override fun shouldOverrideUrlLoading(spec: String?): Boolean {
                return try {
                    if (doShareUrl(spec)) {
                        return true
                    } else {
                        val uri = Uri.parse(spec)
                        //here is support http open by webview
                        if (TextUtils.equals(uri.scheme, "http") || TextUtils.equals(uri.scheme, "https")) {
                            return false
                        } else {
                            if (spec == "solvilix.native.app://news/review_page") {
                                return true
                            }
                            if (SchemeUtils.handle(this@NewsNativeBaseActivity, spec, true)) {
                                return true
                            }
                            //处理market协议 打开应用市场的
                            if (TextUtils.equals(uri.scheme, "market")) {
                                // 要打开应用详情的应用的包名
                                val appPkg = uri.getQueryParameter("id")
                                openMarketApp(appPkg, null)
                                return true
                            } else if (spec != null) {
                                if (ShareWebViewDataBean.PATTERN_QUERY_STATUS.matcher(spec).find()) {
                                    sendNotificationSettings(hasNotificationPermission(this@NewsNativeBaseActivity))
                                    return true
                                }
                                if (ShareWebViewDataBean.PATTERN_OPEN.matcher(spec).find()) {
                                    openNotificationSettings(this@NewsNativeBaseActivity)
                                    return true
                                }
                            }

                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = uri
                            startActivity(intent)
                        }
                    }
                    true
                } catch (t: Throwable) {
                    BayLog.error(TAG, "unhandled url: $spec start activity failed. msg: ${t.message}")
                    true
                }
            }
        })
        if (NightModeUtils.isNightMode()) {
            NightThemeCover.cover(webView.view)
        }
        initShareHelpers()
        mImageLoader = ImageLoader(this)
        BusUtils.register(this)
    }

    private fun handleLinkShare(shareWebViewDataBean: ShareWebViewDataBean):Boolean {
        if (shareWebViewDataBean.link != null) {
            shareByChannel(shareWebViewDataBean)
        } else {
            showToast(getString(R.string.param_error))
            return false
        }
        return true
    }

    private suspend fun handleShareImg(shareWebViewDataBean: ShareWebViewDataBean):Boolean {
        return if (shareWebViewDataBean.channel == null || shareWebViewDataBean.screenBitMap == null) {
            showToast(getString(R.string.param_error))
            false
        } else {
            if (Build.VERSION.SDK_INT <= 28 && lacksStoragePermission(this)) {
                PermissionDialog.showRationale(this, R.string.permission_desc_storage) {
                    ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS,
                        11
                    )
                }
                false
            } else {
                if (!isSharing) {
                    showProgressDialog()
                    isSharing = true
                    try {
                        shareImageToChannel(shareWebViewDataBean)
                        true
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        showToast(getString(R.string.share_handbook_page_share_fail))
                        false
                    }
                } else {
                    showToast(getString(R.string.share_handbook_page_share_now))
                    false
                }
            }
        }
    }

    private suspend fun handleScreenShot(shareWebViewDataBean: ShareWebViewDataBean, webView: WebView):Boolean {
        delay(1000)
        shareWebViewDataBean.screenBitMap = if (shareWebViewDataBean.options?.contains(
                ShareWebViewDataBean.SHARE_IMG
            ) == true
        ) {
            doScreenshotAndClip(
                webView, shareWebViewDataBean.x, shareWebViewDataBean.y,
                shareWebViewDataBean.width, shareWebViewDataBean.height
            )
        } else {
            doScreenshotAndClip(webView)
        }
        return shareWebViewDataBean.screenBitMap != null
    }

    private fun doShareUrl(spec: String?): Boolean {
        val isOinwv: String?
        try {
            isOinwv = Uri.parse(spec).getQueryParameter("bay_is_oinwv")
        } catch (e: Exception) {
            BayLog.error("NewsWebSharingActivity", "Uri parse exception.$spec ${e.message}")
            e.printStackTrace()
            return false
        }
        if (isOinwv == null) {
            return false
        }
        if (java.lang.Boolean.parseBoolean(isOinwv)) {
            openWebViewer(spec!!)
            return true
        }
        return false
    }

    protected fun logMessage(msg: String) {
        BayLog.info("NewsWebSharingActivity", msg)
    }

    private suspend fun clipBitMaps(shareWebViewDataBean: ShareWebViewDataBean):Boolean {
        val screenBitMap = shareWebViewDataBean.screenBitMap
        val bitmaps =shareWebViewDataBean.screenBitMaps
        if (screenBitMap != null) {
            clipBitmap(
                screenBitMap,
                shareWebViewDataBean.widthWeight,
                shareWebViewDataBean.heightWeight,
                splitCount,
                bitmaps
            )
        }
        if (bitmaps.size == 0) {
            showToast(getString(R.string.share_handbook_page_clip_photo_fail))
            return false
        }
        return true
    }

    /**
     * Cuts the bitmap into slices of the widthWeight:heightWeight ratio; a negative maxCount
     * means no limit on the number of slices.
     */
    private suspend fun clipBitmap(
        bitmap: Bitmap,
        widthWeight: Int,
        heightWeight: Int,
        maxCount: Int,
        bitmaps: MutableList<Bitmap>
    ) {
        withContext(Dispatchers.IO) {
            if (widthWeight <= 0 || heightWeight <= 0) {
                return@withContext
            }
            val sliceHeight = bitmap.width * heightWeight / widthWeight
            if (sliceHeight <= 0) {
                return@withContext
            }
            var top = 0
            while (top < bitmap.height && (maxCount < 0 || bitmaps.size < maxCount)) {
                val height = minOf(sliceHeight, bitmap.height - top)
                bitmaps.add(Bitmap.createBitmap(bitmap, 0, top, bitmap.width, height))
                top += height
            }
        }
    }

    private suspend fun createAndSharePdf() {
        delay(1000)
        val screenshot = getWebView().capturePicture()
        if (screenshot != null) {
            val webView = getWebView().rawWebView as WebView
            PdfCreator.create(
                webView, PDF_PATH, screenshot,
                { sharePdfFile(this, PDF_PATH) },
                { logMessage("生成pdf失败") }
            )
        }
    }

    private suspend fun handleOptions(shareWebViewDataBean : ShareWebViewDataBean){
        val webView = getWebView().view as WebView
        withContext(Dispatchers.Main) {
            val options = shareWebViewDataBean.options ?: return@withContext
            var result = true
            // options run in the given order and stop at the first one that fails
            for (option in options) {
                result = when (option) {
                    ShareWebViewDataBean.SCREEN_SHOT -> handleScreenShot(shareWebViewDataBean, webView)
                    ShareWebViewDataBean.SLICE -> clipBitMaps(shareWebViewDataBean)
                    ShareWebViewDataBean.SAVE -> saveScreenShot(shareWebViewDataBean)
                    ShareWebViewDataBean.SHARE_IMG -> handleShareImg(shareWebViewDataBean)
                    ShareWebViewDataBean.SHARE_LINK -> handleLinkShare(shareWebViewDataBean)
                    ShareWebViewDataBean.COPY_TEXT_TO_CLIPBOARD -> copyText(shareWebViewDataBean)
                    ShareWebViewDataBean.CREATE_PDF_AND_SHARE -> {
                        createAndSharePdf()
                        true
                    }
                    else -> true
                }
                if (!result) {
                    break
                }
            }
            isCapturing = false
            notifyShareFinished(shareWebViewDataBean.channel ?: 0, result.toString())
        }
    }

    private suspend fun shareImageToChannel( shareWebViewDataBean : ShareWebViewDataBean){
        val channel = shareWebViewDataBean.channel!!
        val shareBitmap = BitmapCompressor.compress(shareWebViewDataBean.screenBitMap!!, 5242880)
        try {
            var screenshotPath: String? = null
            when (channel) {
                ShareWebViewDataBean.WECHAT_FRIENDS, ShareWebViewDataBean.WECHAT_MOMENTS -> {
                    withContext(Dispatchers.IO) {
                        screenshotPath = ImageSaver.saveToGallery(
                            this@NewsNativeBaseActivity, shareWebViewDataBean.screenBitMap
                        )
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && mSolviLixShareHelper.wechat()
                            .supportsFileShare()
                    ) {
                        val imgPath = ShareFileUtils.getShareFilePath(this@NewsNativeBaseActivity, screenshotPath, true)
                        if (TextUtils.isEmpty(imgPath)) {
                            showToast(getString(R.string.share_handbook_page_savepicture_fail))
                            return
                        }
                        val shareData = WechatShareData.createImageShare(
                            imgPath, channel == ShareWebViewDataBean.WECHAT_FRIENDS
                        )
                        mSolviLixShareHelper.wechat().share(shareData)
                    } else {
                        val shareData = WechatShareData.createImageShare(
                            shareBitmap, channel == ShareWebViewDataBean.WECHAT_FRIENDS
                        )
                        mSolviLixShareHelper.wechat().share(shareData)
                    }
                }
                ShareWebViewDataBean.WEIBO -> {
                    withContext(Dispatchers.IO) {
                        screenshotPath = ImageSaver.saveToGallery(
                            this@NewsNativeBaseActivity, shareWebViewDataBean.screenBitMap
                        )
                    }
                    val shareUri = ShareFileUtils.getShareUri(this, screenshotPath)
                    val shareData = WeiboShareData.create(
                        listOf(
                            getString(R.string.label_app)
                        ),
                        shareWebViewDataBean.topic,
                        "",
                        listOf(
                            shareUri
                        )
                    )
                    mSolviLixShareHelper.weibo().share(shareData)
                }
                ShareWebViewDataBean.QQ -> {
                    withContext(Dispatchers.IO) {
                        screenshotPath = ImageSaver.saveToGallery(
                            this@NewsNativeBaseActivity, shareWebViewDataBean.screenBitMap
                        )
                    }
                    mSolviLixShareHelper.qzone().share(QZoneShareData.createImageShare("", screenshotPath, true))
                }
            }
        } catch (e: Throwable) {
            // a failed image share is logged and passed on to the caller
            logMessage(e.toString())
            throw e
        }
    }

    //region share_file
    private fun openWebViewer(url: String) {
        startActivity(
            BayWebViewerIntentBuilder(this)
                .url(url)
                .listener(NewsWebViewListener::class.java)
                .build()
        )
    }

    private fun shareLinkWithThumb(shareWebViewDataBean: ShareWebViewDataBean, isTimeLine: Boolean){
        showProgressDialog()
        if (shareWebViewDataBean.thumburl != null) {
            mSolviLixShareHelper.thumbHelper().loadThumb(
                shareWebViewDataBean.thumburl, object : ThumbHelper.LoadCallback {
                    override fun onLoaded(bitmap: Bitmap) {
                        mSolviLixShareHelper.thumbHelper().compressThumb(bitmap, 32768) { thumbData ->
                            dismissProgressDialog()
                            mSolviLixShareHelper.wechat().share(
                                WechatShareData.createLinkShare(
                                    shareWebViewDataBean.title,
                                    shareWebViewDataBean.description,
                                    shareWebViewDataBean.link,
                                    thumbData,
                                    isTimeLine
                                )
                            )
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        dismissProgressDialog()
                        showToast(getString(R.string.share_handbook_page_share_fail))
                    }
                })
        } else {
            mSolviLixShareHelper.wechat().share(
                WechatShareData.createLinkShare(
                    shareWebViewDataBean.title,
                    shareWebViewDataBean.description,
                    shareWebViewDataBean.link,
                    null,
                    isTimeLine
                )
            )
        }
    }
    private fun shareByChannel(shareWebViewDataBean: ShareWebViewDataBean) {
            when (shareWebViewDataBean.channel) {
            ShareWebViewDataBean.WECHAT_FRIENDS -> {
                shareLinkWithThumb(shareWebViewDataBean,true)
            }
            ShareWebViewDataBean.WECHAT_MOMENTS -> {
                shareLinkWithThumb(shareWebViewDataBean,false)
            }
            ShareWebViewDataBean.WEIBO -> {
                mSolviLixShareHelper.weibo().share(
                    WeiboShareData.create(
                        shareWebViewDataBean.topic,
                        shareWebViewDataBean.title,
                        shareWebViewDataBean.link
                    )
                )
            }
            ShareWebViewDataBean.QQ -> {
                mSolviLixShareHelper.qzone().share(
                    QZoneShareData.createLinkShare(
                        shareWebViewDataBean.title,
                        shareWebViewDataBean.description,
                        shareWebViewDataBean.link,
                        shareWebViewDataBean.thumburl,
                        true
                    )
                )
            }
        }

    }
    private fun copyText(shareWebViewDataBean: ShareWebViewDataBean) :Boolean{
        if (TextUtils.isEmpty(shareWebViewDataBean.copyText)) {
            showToast(getString(R.string.copy_text_cannot_empty))
            return false
        } else {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(null, shareWebViewDataBean.copyText))
            showToast(getString(R.string.share_handbook_page_copy_handbook_text_success))
            return true
        }
    }
    private fun saveImage( url : String){
        if (Build.VERSION.SDK_INT <= 28 && lacksStoragePermission(this)) {
            PermissionDialog.showRationale(
                this,
                R.string.permission_desc_storage
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS,
                    11
                )
            }

        } else {
            mImageLoader.load(url)
                .listen(object : ImageLoadListener<Bitmap> {
                    override fun onLoaded(loader: ImageLoader?, res: Bitmap?) {
                        val path = ImageSaver.saveToGallery(
                            this@NewsNativeBaseActivity,
                            res
                        )
                        if (TextUtils.isEmpty(path)) {
                            showToast(getString(R.string.share_handbook_page_savepicture_fail))
                        } else {
                            Toast.makeText(
                                this@NewsNativeBaseActivity,
                                getString(R.string.share_handbook_page_save_picture_success),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })
        }
    }
    //endregion

    //region save picture
    private fun saveBitmaps(bitmap:Bitmap?,bitmaps: MutableList<Bitmap>?): Boolean {
        if (bitmaps != null && bitmaps.size != 0) {
            for ((i, bitmap) in bitmaps.withIndex()) {
                val path = ImageSaver.saveToGallery(this, bitmap)
                if (TextUtils.isEmpty(path)) {
                    showToast("第" + (i + 1) + "张" + getString(R.string.share_handbook_page_savepicture_fail))
                    bitmaps.clear()
                    return false
                }
            }
            bitmaps.clear()
        } else {
            if (bitmap == null) {
                return false
            } else {
                val path = ImageSaver.saveToGallery(this, bitmap)
                if (TextUtils.isEmpty(path)) {
                    showToast(getString(R.string.share_handbook_page_savepicture_fail))
                    return false
                }
            }
        }
        bitmaps?.clear()
        showToast(getString(R.string.share_handbook_page_save_picture_success))
        return true
    }
    private fun saveScreenShot(shareWebViewDataBean: ShareWebViewDataBean) : Boolean{
        return saveBitmaps( shareWebViewDataBean.screenBitMap,shareWebViewDataBean.screenBitMaps)

    }
    //endregion

    //region notification
    private fun showStoragePermissionFailure() {
        if (lacksStoragePermission(this)) {
            Toast.makeText(
                this,
                getString(R.string.get_external_storage_fail),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun sendNotificationSettings(isOpen: Boolean) {
        val jsStr = String.format("updateNotificationSettings(%b)", isOpen)
        getWebView().evaluateJs(jsStr)
    }

    private fun notifyShareFinished(shareChannel : Int, shareData : String) {
        isSharing = false
        dismissProgressDialog()
        val jsStr = String.format(
            Locale.US,
            "finishShare($shareChannel,$shareData)"
        )
        val webView =getWebView()
        webView.evaluateJs(jsStr)
        if (NightModeUtils.isNightMode()) {
            NightThemeCover.cover(webView.view)
        }
    }

    private fun hasNotificationPermission(context: Context): Boolean {
        val compat: NotificationManagerCompat =
            NotificationManagerCompat.from(context)
        return compat.areNotificationsEnabled()
    }

    private fun openNotificationSettings(activity: Activity) {
        if (Build.VERSION.SDK_INT >= 26) {
            val intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
            activity.startActivity(intent)
        } else {
            val intent1 = Intent()
            intent1.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent1.data = Uri.parse("package:" + activity.packageName)
            activity.startActivity(intent1)
        }
    }

    private fun openMarketApp(pkgName: String?, marketPkg: String?) {
        if (pkgName == null) return
        val uri = Uri.parse("market://details?id=$pkgName")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (marketPkg != null) {
            intent.setPackage(marketPkg)
        }
        startActivity(intent)
    }

    //endregion

    //region create_bitmap_clip

    /** Returns true when any of the storage permissions is not granted. */
    private fun lacksStoragePermission(context: Context): Boolean {
        for (permission in PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return true
            }
        }
        return false
    }

    private fun screenShotWhole(): Bitmap? {
        if (Build.VERSION.SDK_INT <= 28 && lacksStoragePermission(this)) {
            PermissionDialog.showRationale(this, R.string.permission_desc_storage) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 11)
            }
            return null
        }
        isCapturing = true
        val fileName = "screenshot_" + UUID.randomUUID() + ".jpg"
        val dir = StorageUtils.getStoragePath(4, "screenshot")
        if (File(dir, fileName).exists()) {
            logMessage("screenshot has exists! this may be case some error")
        }
        logMessage("start get snapshot")
        val bitmap: Bitmap?
        try {
            bitmap = getWebView().capturePicture()
        } catch (e: Throwable) {
            showToast(getString(R.string.share_handbook_page_screen_shot_fail))
            logMessage(e.toString())
            return null
        }
        if (bitmap == null) {
            logMessage("capture failed, bitmap is null")
            showToast(getString(R.string.share_handbook_page_screen_shot_fail))
        }
        return bitmap
    }

    /** Clips the whole-page screenshot to the given rect only when x and y are not negative and width and height are positive. */
    private fun doScreenshotAndClip(
        webView: WebView,
        x: Int = 0,
        y: Int = 0,
        width: Int = 0,
        height: Int = 0
    ): Bitmap? {
        val bitmap = screenShotWhole()
        return if (x >= 0 && y >= 0 && width > 0 && height > 0 && bitmap != null) {
            Bitmap.createBitmap(
                bitmap, x, y, Math.min(bitmap.width - x, width),
                Math.min(height, bitmap.height - y)
            )
        } else {
            bitmap
        }
    }

    fun sharePdfFile(context: Context, fileName: String) {
        val file = File(fileName)
        if (file.exists()) {
            val shareIntent = Intent(Intent.ACTION_SEND)

            // 设置 FileProvider 来获取文件的 Uri
            val uri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileprovider",
                    file
                )
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                uri = Uri.fromFile(file)
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            }
            // 设置分享的类型
            shareIntent.setType("application/pdf")
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // 使用 Chooser 来显示所有可用的应用
            context.startActivity(Intent.createChooser(shareIntent, "分享文件"))
        } else {
            Toast.makeText(context, "分享文件不存在", Toast.LENGTH_SHORT).show()
        }
    }

    // endregion

    private fun clipBitMap(
        bitmap: Bitmap,
        heightWeight: Int,
        widthWeight: Int,
        fillColor: Int,
        mutableList: MutableList<Bitmap>
    ) {
        val width = bitmap.width
        // The bottom 5dp of the bitmap is left out of slicing.
        val height = bitmap.height - DisplayUtils.dpToPx(this, 5.0f)
        // Page height follows from the weight ratio using integer division; width 1080 with
        // weights 16:9 gives 1920.
        val cropHeight = width * heightWeight / widthWeight
        val start = height - cropHeight
        var i = 0

        while (i < height) {
            val newBmp: Bitmap
            // A slice that starts before start fits whole. The final slice copies only the
            // remaining rows onto a page filled with fillColor, so every page has the same size.
            // For example, height 5000 and crop 1920 give full slices at 0 and 1920, then 1160
            // padded rows at 3840.
            if (i < start) newBmp = Bitmap.createBitmap(bitmap, 0, i, width, cropHeight) else {

                val resBitmap = Bitmap.createBitmap(bitmap, 0, i, width, height - i)
                newBmp = Bitmap.createBitmap(width, cropHeight, Bitmap.Config.ARGB_8888)
                newBmp.eraseColor(fillColor)
                val canvas = Canvas(newBmp)
                canvas.drawBitmap(resBitmap, 0f, 0f, null)
            }

            mutableList.add(newBmp)
            i += cropHeight
        }
    }


    /**
     * Both outcomes dismiss the progress dialog, but only a successful thumbnail load triggers the
     * share.
     */
    class WechatShareCallback(
        private val activity: NewsNativeBaseActivity,
        private val bean: NewsNativeBaseActivity.ShareWebViewDataBean,
        private val asTimeline: Boolean
    ) : ThumbDataLoader.Callback {
        override fun onFailure(e: Throwable) {
            activity.dismissProgressDialog()
        }

        /**
         * 微信分享回调
         */
        override fun onSuccess(thumbData: ByteArray) {
            activity.dismissProgressDialog()
            // The asTimeline value given at construction is passed straight through to the link
            // share.
            activity.getShareHelper().getWechatShare()
                .share(
                    WechatShareData.createLinkShare(
                        bean.title,
                        bean.description,
                        bean.link,
                        thumbData,
                        asTimeline
                    )
                )
        }
    }

    //region lifecycle_method
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mSolviLixShareHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val webView =getWebView()
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        getWebView().release()
        mSolviLixShareHelper.release()
        BusUtils.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: NightModeEvent) {
        val view: View = getWebView().view
        if (event.isNightMode) NightThemeCover.cover(view) else NightThemeCover.uncover(view)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mSolviLixShareHelper.onNewIntent(intent)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode == 11) {
            showStoragePermissionFailure()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
    //endregion

    @Keep
    data class ShareWebViewDataBean(
        var x: Int = 0,
        var y: Int = 0,
        var width: Int = 0,
        var height: Int = 0,
        var widthWeight: Int = 3,
        var heightWeight: Int = 4
    ) {
        var link: String? = null
        var channel: Int? = null
        var title: String? = null
        var description: String? = null
        var thumburl: String? = null
        var topic: String? = null

        var copyText: String? = null
        var options: Array<String>? = null

        @Transient
        val screenBitMaps: MutableList<Bitmap> = ArrayList()

        @Transient
        var screenBitMap: Bitmap? = null

        companion object {
            const val COPY_TEXT_TO_CLIPBOARD = "copy"
            const val SCREEN_SHOT = "screenshot"
            const val SLICE = "slice"
            const val SAVE = "save"
            const val SHARE_LINK = "shareLink"
            const val CREATE_PDF_AND_SHARE = "pdf"
            const val SHARE_IMG = "shareImg"

            const val WECHAT_FRIENDS = 1
            const val WECHAT_MOMENTS = 2
            const val WEIBO = 3
            const val QQ = 4

            private const val REGEX_QUERY_STATUS = "^solvilix.native.app://system_notification/query_status$"
            private const val REGEX_OPEN = "^solvilix.native.app://system_notification/open$"

            const val XIAOHONGSHU_PRE_URL = "https://www.xiaohongshu.com/page/topics"

            val PATTERN_QUERY_STATUS: Pattern = Pattern.compile(REGEX_QUERY_STATUS)
            val PATTERN_OPEN: Pattern = Pattern.compile(REGEX_OPEN)
        }
    }

    companion object {
        private val PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        private val PDF_PATH: String by lazy {
            File(StorageUtils.getStoragePath(4, "pdf"), "share.pdf").absolutePath
        }

        // Wraps the PDF share as a no-argument function, so the lazy PDF_PATH is only resolved
        // when the action actually runs.
        private class SharePdfAction(private val activity: NewsNativeBaseActivity) :
            Function0<Unit> {
            override fun invoke() {
                activity.sharePdfFile(activity, PDF_PATH)
            }
        }

        // A null message is dropped, so no toast appears.
        private class ErrorToast(private val activity: NewsNativeBaseActivity) : Function1<String?, Unit> {
            override fun invoke(msg: String?) {
                msg?.let { activity.showToast(it) }
            }
        }

        object GsonFactory : Function0<Gson> {
            override fun invoke(): Gson {
                return Gson()
            }
        }

        // Because PDF_PATH is a lazy companion value, this runs once per process, and the path
        // keeps the user id that was current at that moment.
        object PdfPathInitializer : Function0<String> {
            override fun invoke(): String {
                return StorageUtils.getDirPath(
                    UserHelper.getUserId(
                        BaseApplication.getContext()
                    ), 8, "record"
                ) + "/" + "handlebook.pdf"
            }
        }
    }
}
