/*
 * Sends links of a custom scheme to native screens instead of letting the web view load them.
 * checkNativeCall only reports whether any of the five patterns occurs in the URL. onUrlLoading
 * tests the same patterns in the same order, acts on the first one found and passes the captured
 * id to the target screen. A URL that matches none of them goes to the adapter's default handling.
 */
package com.solvilix.news.common.web

import android.content.Intent
import androidx.core.app.ActivityCompat
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import com.solvilix.news.article.news.NewsArticleWebActivity
import com.solvilix.school.home.HomeActivity
import com.solvilix.news.article.news.ScreenIntents
import java.util.regex.Pattern
import router.ReaderRouter
import activity.ActivityDelegate
import androidx.localbroadcastmanager.content.LocalBroadcastManager

@Deprecated("已下线,见加词库测试版公众号规则改造-只能引导用户到原生界面虽然.")
class NativeHrefListener(private val host: ActivityDelegate) : WebViewListenerAdapter(host){
    companion object {
        /**
         * Matched with find(), so a pattern may occur anywhere in the URL, and the captured group
         * takes everything after "=", for example "book_id=12&x=1" yields "12&x=1".
         */
        private val HOMEPAGE = Pattern.compile("solvilix.native.app://news/homepage/")
        private val BOOK_PRODUCT = Pattern.compile("solvilix.native.app://news/book_product\\?book_id=(.*)")
        private val BUNDLE_PRODUCT = Pattern.compile("solvilix.native.app://news/bundle_product\\?product_id=(.*)")
        private val NEWS_ARTICLE = Pattern.compile("solvilix.native.app://news/news_article\\?article_id=(.*)")
        private val REFRESH_DESK = Pattern.compile("solvilix.native.app://news/refresh_desk")
    }

    override fun checkNativeCall(url: String?): Boolean {
        when {
            HOMEPAGE.matcher(url).find() -> return true
            BOOK_PRODUCT.matcher(url).find() -> return true
            BUNDLE_PRODUCT.matcher(url).find() -> return true
            NEWS_ARTICLE.matcher(url).find() -> return true
            REFRESH_DESK.matcher(url).find() -> return true
        }
        return false
    }

    override fun onUrlLoading(url: String?): Boolean {
        // Null or empty URLs return false at once, before any pattern is tested.
        if(url.isNullOrEmpty()) return false

        // Opens the home screen and finishes the current activity after its transition, so the web
        // page is not left behind the home screen.
        if (HOMEPAGE.matcher(url).find()) {
            val intent = Intent(host.activity, HomeActivity::class.java)
            host.activity.startActivity(intent)
            ActivityCompat.finishAfterTransition(host.activity)
            return true
        }
        BOOK_PRODUCT.matcher(url).apply {
            if (find()) {
                ReaderRouter.openBookProduct(host.activity, group(1))
                return true
            }
        }
        BUNDLE_PRODUCT.matcher(url).apply {
            if (find()) {
                host.activity.startActivity(ScreenIntents.topicDetail(host.activity, group(1)))
                return true
            }
        }
        NEWS_ARTICLE.matcher(url).apply {
            if (find()) {
                host.activity.startActivity(NewsArticleWebActivity.createIntent(host.activity, group(1)))
                return true
            }
        }
        REFRESH_DESK.matcher(url).apply {
            if (find()) {
                // Refresh opens no screen; it only sends an intent with the refresh-desk action
                // through the call below.
                LocalBroadcastManager.getInstance(host.activity).sendBroadcast(Intent("com.solvilix.action_refresh_desk"))
                return true
            }
        }

        // Every branch above returns true to mark the URL as handled here; unmatched URLs get the
        // adapter's result instead.
        return super.onUrlLoading(url)
    }
}
