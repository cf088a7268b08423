/*
 * Supports a news page that pairs a WebView with native sharing: it shares a PDF kept in the
 * user's storage folder, turns web-page coordinates into share regions scaled by the WebView zoom,
 * cuts a tall bitmap into pages of equal size, and sends loaded thumbnail bytes to a WeChat link
 * share. The Gson instance and the PDF path are both built lazily on first use. Share requests
 * start as JSON or raw coordinates, are scaled into a ShareWebViewDataBean, and then go to
 * shareBean. Coroutine failures show an error toast and send result 1 with an empty string.
 */
package com.solvilix.news.common.web

import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.renamedgson.Gson
import com.solvilix.base.android.BaseApplication
import com.solvilix.biz.common.UserHelper
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData
import display.DisplayUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import res.StringRes
import thumb.ThumbDataLoader
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class NewsNativeBaseActivity {

    /**
     * One Gson is built by GsonFactory on first access and is then reused for every shareData
     * call.
     */
    private val gson: Gson by lazy(GsonFactory)

    /**
     * pdf
     */
    companion object {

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

        /**
         *获取pdf的本地文件路径
         */
        private val PDF_PATH: String by lazy(PdfPathInitializer)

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


    /**
     * share
     */

    class ShareWebViewDataBean


    /**
     * 界面控制
     */
    class Controller {

        /**
         * Any uncaught coroutine exception under this handler shows the param_error toast and then
         * reports result code 1 with an empty payload.
         */
        private class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key,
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


        private fun callReceiveDeviceInfoFunc() {
            sendDeviceInfo()
        }

    }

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

}
