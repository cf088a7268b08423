/*
 * Holds one optional listener per player event. Each listener is set only through the function of
 * the same name, and calling that function again replaces the earlier listener. Every property
 * stays null until it is registered, so a reader must invoke it null-safely, as in
 * onStart?.invoke().
 */
package com.solvilix.biz.base.media.video.player

import com.solvilix.biz.base.tpfoundation.api.model.VideoKeyPoints

class PlayerCallbacks {
    /**
     * The getter is public so the event source can read and call the listener, but the private
     * setter means only this class's registration functions can assign it.
     */
    var onFullscreenChanged: ((Boolean) -> Unit)? = null
        private set
    var onStart: (() -> Unit)? = null
        private set
    var onPause: (() -> Unit)? = null
        private set
    var onProgress: ((Long, Long) -> Unit)? = null
        private set
    var onSeeked: (() -> Unit)? = null
        private set
    var onTitleChanged: ((String) -> Unit)? = null
        private set
    var onComplete: (() -> Unit)? = null
        private set
    var onError: ((String) -> Unit)? = null
        private set
    var onRetry: (() -> Unit)? = null
        private set
    var onBack: (() -> Unit)? = null
        private set
    var onKeyPointsChanged: ((VideoKeyPoints) -> Unit)? = null
        private set
    var onCoverPlay: (() -> Unit)? = null
        private set
    var onReplay: (() -> Unit)? = null
        private set
    var onNext: (() -> Unit)? = null
        private set
    var onAutoRotateChanged: ((Boolean) -> Unit)? = null
        private set

    /**
     * This function shares its name with the property: inside it, onPause = action assigns the
     * property, while callbacks.onPause { } from outside calls this function.
     */
    fun onPause(action: () -> Unit) {
        onPause = action
    }

    fun onStart(action: () -> Unit) {
        onStart = action
    }

    fun onCoverPlay(action: () -> Unit) {
        onCoverPlay = action
    }

    fun onReplay(action: () -> Unit) {
        onReplay = action
    }

    fun onNext(action: () -> Unit) {
        onNext = action
    }

    fun onAutoRotateChanged(action: (Boolean) -> Unit) {
        onAutoRotateChanged = action
    }

    fun onError(action: (String) -> Unit) {
        onError = action
    }

    fun onKeyPointsChanged(action: (VideoKeyPoints) -> Unit) {
        onKeyPointsChanged = action
    }

    fun onComplete(action: () -> Unit) {
        onComplete = action
    }

    fun onBack(action: () -> Unit) {
        onBack = action
    }

    fun onTitleChanged(action: (String) -> Unit) {
        onTitleChanged = action
    }

    fun onSeeked(action: () -> Unit) {
        onSeeked = action
    }

    fun onProgress(action: (Long, Long) -> Unit) {
        onProgress = action
    }

    fun onRetry(action: () -> Unit) {
        onRetry = action
    }

    fun onFullscreenChanged(action: (Boolean) -> Unit) {
        onFullscreenChanged = action
    }
}
