/*
 * Builds an announcement view model whose visibility is read from a boolean preference, which
 * defaults to shown.
 */
package lorvevex

import android.content.Context
import app.env.UserStore
import com.solvilix.biz.base.ktx.getBooleanPrefOrDefault
import com.solvilix.biz.broadcast.common.api.model.BroadcastItem
import com.solvilix.biz.broadcast.detail.components.announcement.VModelAnnouncement

fun BroadcastItem.toAnnouncementViewModel(
    context: Context,
    planId: String
): VModelAnnouncement {
    // The key joins user id, plan id and item id; for example user 7, plan p1 and item 3 give
    // 7_p1_3_announcement.
    val key = "${UserStore.getUserId(context)}_${planId}_${id}_announcement"
    return VModelAnnouncement(
        spKey = key,
        desc = this.description,
        isVisible = context.getBooleanPrefOrDefault(key, true),
    )
}
