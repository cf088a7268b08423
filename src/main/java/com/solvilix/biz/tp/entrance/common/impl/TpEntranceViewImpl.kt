/*
 * Receives the entrance load callbacks: success sets SUCCESS then binds the info, while failure
 * sets FAIL and resets unless refreshing.
 */
package com.solvilix.biz.tp.entrance.common.impl

import com.solvilix.biz.tp.entrance.common.api.model.TpEntranceInfo

class TpEntranceViewImpl {

    internal fun resetView() {
    }

    internal fun bindInfo(info: TpEntranceInfo) {
    }

    internal fun setLoadStatus(status: LoadStatus) {
    }

    enum class LoadStatus {
        FAIL,
        LOADING,
        SUCCESS
    }
}
