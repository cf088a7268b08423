/*
 * Lets a hosting screen answer two video-course URLs from the page: a progress request and a
 * reset. Each is forwarded to an optional callback given at construction. All other URLs fall
 * through to the default listener.
 */
package com.solvilix.biz.post.graduate.web

import activity.ActivityDelegate
import android.net.Uri
import androidx.annotation.Keep
import com.solvilix.biz.web.handler.DefaultWebViewListener

@Keep
class VideoWebViewListener(
    host: ActivityDelegate,
    private val progressRequestAction: ((action: String) -> Unit)? = null,
    private val videoResetAction: ((videoId: String, url: String?) -> Unit)? = null) : DefaultWebViewListener(host) {

    /**
     * Builds the listener with no callbacks, so checkNativeCall declines both video URLs.
     */
    constructor(host: ActivityDelegate) : this(host, null, null)

    companion object {
        const val PROGRESS_REQUEST_URL = "https://web.solvilix.com/tp/video_course/get_play_progress"
        const val VIDEO_RESET_URL = "https://web.solvilix.com/tp/video_course/reset"
    }

    override fun checkNativeCall(url: String?): Boolean {
        return when {
            // A matching URL is claimed only when its callback exists. If the callback is missing,
            // the result is false instead of the default check.
            url != null && url.contains(PROGRESS_REQUEST_URL) -> progressRequestAction != null
            url != null && url.contains(VIDEO_RESET_URL) -> videoResetAction != null
            else -> super.checkNativeCall(url)
        }
    }

    override fun onUrlLoading(url: String?): Boolean {
        return when {
            url != null && url.contains(PROGRESS_REQUEST_URL) -> {
                progressRequestAction?.invoke("onVideoProgressGet")
                true
            }

            url != null && url.contains(VIDEO_RESET_URL) -> {
                // For example, reset?video_id=42&url=x gives videoId "42" and goto "x". A missing
                // video_id becomes empty and a missing url becomes null.
                val videoId = Uri.parse(url).getQueryParameter("video_id") ?: ""
                val goto = Uri.parse(url).getQueryParameter("url")
                videoResetAction?.invoke(videoId, goto)
                true
            }

            else -> super.onUrlLoading(url)
        }
    }

}
