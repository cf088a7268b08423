package com.solvilix.biz.web.handler.shortcut

import android.graphics.Bitmap

/**
 * Callbacks for the result of loading a shortcut icon.
 */
internal class ShortcutCallbacks {

    var readyCallback: ((bitmap: Bitmap) -> Unit)? = null
        private set

    var failCallback: (() -> Unit)? = null
        private set

    fun fail(fail: () -> Unit) {
        failCallback = fail
    }

    fun ready(ready: (bitmap: Bitmap) -> Unit) {
        readyCallback = ready
    }

}
