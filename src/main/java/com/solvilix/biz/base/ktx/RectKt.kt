/*
 * Tests whether a point lies strictly inside an integer or float rectangle. A point on an edge,
 * such as x equal to left, counts as outside.
 */
package com.solvilix.biz.base.ktx

import android.graphics.Rect
import android.graphics.RectF

fun Rect.containsPoint(x: Int, y: Int) = x > this.left && x < this.right && y > this.top && y < this.bottom

fun RectF.containsPoint(x: Float, y: Float) = x > this.left && x < this.right && y > this.top && y < this.bottom
