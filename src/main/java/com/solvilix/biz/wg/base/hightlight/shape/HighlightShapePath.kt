/*
 * Shape supplier that returns a new, empty Path on each call.
 */
package com.solvilix.biz.wg.base.hightlight.shape

import android.graphics.Path

internal object HighlightShapePath : () -> Path {
    override fun invoke(): Path {
        return Path()
    }
}
