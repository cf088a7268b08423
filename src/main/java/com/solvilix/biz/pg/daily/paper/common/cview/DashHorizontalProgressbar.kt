/*
 * Declares a nested enum of two shape options: plain rectangle and rounded rectangle.
 */
package com.solvilix.biz.pg.daily.paper.common.cview

class DashHorizontalProgressbar {
    enum class ShapeType {
        /**
         * 矩形
         */
        SHAPE_RECT,

        /**
         * 圆角矩形
         */
        SHAPE_ROUND
    }
}
