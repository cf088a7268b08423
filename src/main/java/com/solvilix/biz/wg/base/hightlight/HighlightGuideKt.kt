/*
 * Holds the internal dismiss method that HighlightGuideDismiss calls.
 */
package com.solvilix.biz.wg.base.hightlight

class HighlightGuideImpl {

    internal fun dismiss() {
        throw NullPointerException()
    }
}
