package com.solvilix.biz.post.graduate.checkin.share

internal class ShareSnapshotToWechatMoment(private val activity: CheckinShareActivity): () -> Unit {
    override fun invoke() {
        // Reads snapshotPath at click time, so it uses whatever value the activity holds then.
        activity.shareToWechatMoment(activity.snapshotPath)
    }
}
