package com.solvilix.biz.tp.entrance.common.impl

import com.solvilix.biz.tp.entrance.common.api.model.TpEntranceInfo

/**
 * Success callback of loading the entrance data: marks the view as loaded and binds the info.
 */
internal class BindNewEntranceOnLoad constructor(private val view: TpNewEntranceViewImpl) :
    ((TpEntranceInfo) -> Unit) {

    override fun invoke(tpEntrance: TpEntranceInfo) {
        view.setLoadStatus(TpNewEntranceViewImpl.LoadStatus.SUCCESS)
        // Status is set before the info is bound, so binding always runs with the view already
        // marked SUCCESS.
        view.bindInfo(tpEntrance)
    }
}
