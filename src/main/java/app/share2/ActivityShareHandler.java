/*
 * Base for share handlers that launch another activity for a result. Each result goes first to the
 * base handler and then to a SnapshotLauncher built with the given request code.
 */
package app.share2;

import android.content.Intent;

import app.snapshot.SnapshotLauncher;

import com.solvilix.biz.common.BizActivity;

import sharing.BizLifecycle;

public abstract class ActivityShareHandler extends ShareHandlerBase {

    protected SnapshotLauncher resultHandler;

    public ActivityShareHandler(BizActivity activity, BizLifecycle shareContext, int requestCode,
                                ResultCallback callback) {
        super(activity, shareContext, callback);

        resultHandler = new SnapshotLauncher(activity, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.resultHandler.onActivityResult(requestCode, resultCode, data);
    }
}
