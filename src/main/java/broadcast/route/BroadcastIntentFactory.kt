/*
 * Routes the three IntentFactory requests to broadcast screens: web to the replay activity, share
 * to the detail activity, both with the raw data string, and launch to the home activity with only
 * planId. Each method only forwards its arguments to that activity's static builder.
 */
package broadcast.route

import android.content.Context
import android.content.Intent
import app.navigation.IntentFactory
import com.solvilix.biz.broadcast.detail.BroadcastDetailActivity
import com.solvilix.biz.broadcast.detail.BroadcastReplayActivity
import com.solvilix.biz.broadcast.home.BroadcastHomeActivity

class BroadcastIntentFactory : IntentFactory {
    override fun createWebIntent(
        context: Context,
        planId: String,
        data: String
    ): Intent {
        return BroadcastReplayActivity.createIntentFromJson(
            context, planId, data
        )
    }

    override fun createShareIntent(
        context: Context,
        planId: String,
        data: String
    ): Intent {
        return BroadcastDetailActivity.createIntentWithJson(
            context, planId, data
        )
    }

    override fun createLaunchIntent(
        context: Context,
        planId: String
    ): Intent {
        return BroadcastHomeActivity.createIntent(
            context, planId
        )
    }
}
