/*
 * Swipe outcomes: four directions plus NOT_DETECTED, with an empty companion object.
 */
package com.solvilix.biz.wg.base.imageviewer.gestures.direction

enum class SwipeDirection {

    NOT_DETECTED,
    UP,
    DOWN,
    LEFT,
    RIGHT,

    ;

    companion object
}
