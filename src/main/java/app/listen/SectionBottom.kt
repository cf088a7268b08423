/*
 * Maps a listening section to the bottom bar view model, joining its text ids with commas, so ids
 * 3 and 7 give "3,7".
 */
package app.listen

import com.solvilix.biz.exam.plan.common.api.model.ListenSection
import com.solvilix.biz.exam.plan.paper.listen.detail.components.bottom.VModelBottom

fun ListenSection.toBottom(): VModelBottom {
    return VModelBottom(
        listeningTextIds.joinToString(",")
    )
}
