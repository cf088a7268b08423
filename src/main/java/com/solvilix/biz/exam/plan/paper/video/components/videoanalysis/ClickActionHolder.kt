/*
 * Holds one video-click callback; each onVideoItemClick call replaces the one registered before.
 */
package com.solvilix.biz.exam.plan.paper.video.components.videoanalysis

/**
 * 视频解读列表中点击事件回调
 */
class ClickActionHolder {
    var action: ((videoId: String) -> Unit)? = null
        private set

    fun onVideoItemClick(action: (videoId: String) -> Unit) {
        this.action = action
    }
}
