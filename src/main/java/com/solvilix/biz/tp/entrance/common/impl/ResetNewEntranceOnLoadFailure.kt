package com.solvilix.biz.tp.entrance.common.impl

import com.solvilix.base.http.exception.RespException

/**
 * Failure callback of loading the entrance data.
 *
 * @param[isRefresh] when true the current content is kept instead of resetting the view
 */
internal class ResetNewEntranceOnLoadFailure constructor(
    private val view: TpNewEntranceViewImpl,
    private val isRefresh: Boolean
) :
    ((RespException?) -> Unit) {

    override fun invoke(e: RespException?) {
        view.setLoadStatus(TpNewEntranceViewImpl.LoadStatus.FAIL)
        if (!isRefresh) {
            // Only a first load clears the view on failure; a failed refresh keeps what was
            // already bound.
            view.resetView()
        }
    }
}
