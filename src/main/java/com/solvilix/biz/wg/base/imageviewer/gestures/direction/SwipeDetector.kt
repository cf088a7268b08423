/*
 * Holds a direction callback and the device's scaled touch slop, read from ViewConfiguration at
 * construction.
 */
package com.solvilix.biz.wg.base.imageviewer.gestures.direction

import android.content.Context
import android.view.ViewConfiguration

class SwipeDetector(
    context: Context,
    private val onDirectionDetected: (SwipeDirection) -> Unit
) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

}
