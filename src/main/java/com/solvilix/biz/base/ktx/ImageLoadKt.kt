/*
 * Loads or preloads image URLs into an ImageView through GlideHelper's builder. By default it uses
 * a request manager tied to the view's context.
 */
package com.solvilix.biz.base.ktx

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.solvilix.biz.common.glide.GlideHelper

/**
 *  base on GlideHelper.load
 */
fun ImageView.loadImages(
        requestManager: RequestManager = Glide.with(this.context),
        url: String = "",
        urls: List<String> = listOf(url),
        isGif: Boolean = false,
        skipMemoryCache: Boolean = false,
        callback: (() -> Unit?)? = null
) {
    // If only url is given, urls becomes a one-element list. If neither is given, the list holds
    // an empty string. The callback runs whenever the builder's listener fires, and all of the
    // listener's arguments are ignored.
    if (isGif) {
        GlideHelper.newBuilder(requestManager)
                .view(this).urls(urls).asGif().skipMemoryCache(skipMemoryCache)
                .listener { _, _, _, _, _ -> callback?.invoke() }
                .load()
    } else {
        GlideHelper.newBuilder(requestManager)
                .view(this).urls(urls).skipMemoryCache(skipMemoryCache)
                .listener { _, _, _, _, _ -> callback?.invoke() }
                .load()
    }
}

fun ImageView.preloadImages(
        requestManager: RequestManager = Glide.with(this.context),
        url: String = "",
        urls: List<String> = listOf(url),
) {
    GlideHelper.newBuilder(requestManager).view(this).urls(urls).preload().load()
}
