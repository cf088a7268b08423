/*
 * Pairs a payload with a show flag: ifShow or ifShowAnd runs a block on the payload when isShow is
 * 1, and records the outcome in value for a later orElse.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class CommonModel<out T : Any>(val isShow: Int, val info: T?) {

    /** 逻辑分支状态，默认值为0：1代表满足条件并已执行，-1代表未满足条件 */
    var value = 0

    /**
     * 是否显示就执行指定函数
     * */
    inline fun ifShow(render: T.() -> Unit): CommonModel<T> {
        // Resetting to 0 makes a later orElse fall back only when isShow is not 1.
        value = 0
        if (isShow == 1) {
            info!!.render()
        }
        return this
    }

    /**
     * 特殊条件和显示二者均满足才执行指定函数
     * */
    inline fun ifShowAnd(condition: Boolean = true, render: T.() -> Unit): CommonModel<T> {
        if (condition && isShow == 1) {
            value = 1
            info!!.render()
        } else {
            value = -1
        }
        return this
    }

    /**
     * 当不满足逻辑条件区域-对应value是-1，或者未经任何逻辑区域-对应value为0且
     * 不显示时候执行此方法
     * */
    inline fun orElse(render: T?.() -> Unit) {
        if (value < 0 || value == 0 && isShow != 1) {
            render.invoke(info)
        }
    }
}
