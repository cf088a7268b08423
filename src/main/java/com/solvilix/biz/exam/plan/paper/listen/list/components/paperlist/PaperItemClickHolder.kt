/*
 * Stores one paper-click action; a later onPaperItemClick replaces the earlier one.
 */
package com.solvilix.biz.exam.plan.paper.listen.list.components.paperlist

class PaperItemClickHolder {
    var action: ((String, String) -> Unit)? = null
        private set

    fun onPaperItemClick(action: (String, String) -> Unit) {
        this.action = action
    }
}
