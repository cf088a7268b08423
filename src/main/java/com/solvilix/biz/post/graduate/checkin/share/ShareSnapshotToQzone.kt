package com.solvilix.biz.post.graduate.checkin.share

internal class ShareSnapshotToQzone(private val activity: CheckinShareActivity): () -> Unit {
    override fun invoke() {
        // Reads snapshotPath at click time, so it uses whatever value the activity holds then.
        activity.shareToQzone(activity.snapshotPath)
    }
}
