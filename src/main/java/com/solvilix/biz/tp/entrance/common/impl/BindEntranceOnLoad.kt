package com.solvilix.biz.tp.entrance.common.impl

import com.solvilix.biz.tp.entrance.common.api.model.TpEntranceInfo

/**
 * Success callback of loading the entrance data: marks the view as loaded and binds the info.
 */
internal class BindEntranceOnLoad constructor(private val view: TpEntranceViewImpl) :
    ((TpEntranceInfo) -> Unit) {

    override fun invoke(tpEntrance: TpEntranceInfo) {
        view.setLoadStatus(TpEntranceViewImpl.LoadStatus.SUCCESS)
        // Status is set before the info is bound, so binding always runs with the view already
        // marked SUCCESS.
        view.bindInfo(tpEntrance)
    }
}
