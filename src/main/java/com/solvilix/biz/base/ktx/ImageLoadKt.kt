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
    // The builder loads a GIF as an animated drawable on its own; the memory cache is skipped by
    // a fresh signature.
    if (isGif) {
        GlideHelper.newBuilder(requestManager)
                .setImageView(this).loadPaths(urls).also { if (skipMemoryCache) it.setSignature(System.nanoTime().toString()) }
                .setResourceListener { _, _, _, _, _ -> callback?.invoke() }
                .execute()
    } else {
        GlideHelper.newBuilder(requestManager)
                .setImageView(this).loadPaths(urls).also { if (skipMemoryCache) it.setSignature(System.nanoTime().toString()) }
                .setResourceListener { _, _, _, _, _ -> callback?.invoke() }
                .execute()
    }
}

fun ImageView.preloadImages(
        requestManager: RequestManager = Glide.with(this.context),
        url: String = "",
        urls: List<String> = listOf(url),
) {
    urls.forEach { requestManager.load(it).preload() }
}
