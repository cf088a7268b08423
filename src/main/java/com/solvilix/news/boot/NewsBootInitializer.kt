package com.solvilix.news.boot

import android.content.Context
import com.solvilix.biz.common.utils.UrlHandlers
import com.solvilix.biz.skeleton.boot.module.BootModule
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.news.common.web.NativeHrefListener

/**
 * Boots the news (reading) part: adds its read-sdk link handler to the app's URL handlers, and its
 * news link listener (NativeHrefListener: news/news_article, book and bundle products...) to every web page.
 */
class NewsBootInitializer : BootModule {

    override fun initialize(context: Context) {
        UrlHandlers.addHandler(NewsSdkInterceptor())
        DefaultWebViewListener.addGlobalWebViewListener(NativeHrefListener::class.java)
    }
}
