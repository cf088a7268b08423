package com.solvilix.news.boot

import android.content.Context
import com.solvilix.biz.common.utils.UrlHandlers
import com.solvilix.biz.skeleton.boot.module.BootModule

/**
 * Boots the news (reading) part: adds its read-sdk link handler to the app's URL handlers.
 */
class NewsBootInitializer : BootModule {

    override fun initialize(context: Context) {
        UrlHandlers.addHandler(NewsSdkInterceptor())
    }
}
