/*
 * A container over a VModelTextEngine that passes the base class fixed null, zero and false
 * arguments.
 */
package com.solvilix.biz.base.text

import ui.holder.BaseContainer

class TextMarkHelper protected constructor() :
    BaseContainer<VModelTextEngine>(null, null, 0, null, false) {

    companion object {
        private val EMPTY_RANGE = IntRange(-1, -1)
        private val MARK_LABELS = listOf("标记", "取消标记")
    }

    inner class MarkScope
}
