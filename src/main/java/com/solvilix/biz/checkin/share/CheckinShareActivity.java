/*
 * Hosts the check-in share screen and wires a presenter to its view, data model, lifecycle and a
 * share-platform helper. A caller builds the launch intent with the snapshot file path, and
 * onCreate reads that path and hands it to the presenter after start. Activity results and new
 * intents go to the share helper, and saved state goes through the presenter.
 */
package com.solvilix.biz.checkin.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.checkin.share.model.CheckinShareModelImpl;
import com.solvilix.biz.checkin.share.view.CheckinShareViewImpl;
import com.solvilix.biz.common.BizActivity;

import sharing.BizLifecycle;

import presenter.CheckinSharePresenter;
import presenter.CheckinSharePresenterImpl;

import app.registry.ServiceLocator;

import app.resource2.ActivityLayoutIds;
import app.resource2.ResourceIds;

import app.player.model.CheckinShareModel;

import app.share.sdk.ShareSdkFacade;

import message.ui.MessageView;

public class CheckinShareActivity extends BizActivity {

    private CheckinSharePresenter presenter;
    private MessageView view;
    private BizLifecycle serviceHelper;

    @Override
    protected Toolbar findToolbarView() {
        return (Toolbar) findViewById(ResourceIds.toolbar_white);
    }

    /**
     * The extra key must match the one read in onCreate, or the presenter receives a null path.
     */
    public static Intent createIntent(Context context, String snapshotPath) {
        Intent intent = new Intent(context, CheckinShareActivity.class);
        intent.putExtra("snapshot_filepath", snapshotPath);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share helper sees results that come back to this activity.
        this.serviceHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before CheckinShareViewImpl is built, because that view looks up
        // its widgets on this activity.
        setContentView(ActivityLayoutIds.biz_checkin_activity_share);

        serviceHelper = ServiceLocator.getInstance().get(ShareSdkFacade.class).createSharePlatform(this, "default_biz_name");

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String snapshot = intent.getStringExtra("snapshot_filepath");

        this.presenter = new CheckinSharePresenterImpl(this, serviceHelper);
        view = new CheckinShareViewImpl(this);
        // The presenter is given its view, model and lifecycle, then started, and only then handed
        // the snapshot path.
        presenter.attachView(view);

        CheckinShareModel model = new CheckinShareModelImpl(this);
        presenter.setModel(model);

        presenter.setLifecycle(getLifecycleProvider());
        presenter.start();
        presenter.setSnapshotPath(snapshot);
    }

    @Override
    protected void onDestroy() {
        // The share helper is released before the base teardown, and the presenter is detached
        // after it.
        serviceHelper.release();
        super.onDestroy();
        this.presenter.detach();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        serviceHelper.onNewIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.presenter.restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.presenter.saveState(outState);
    }
}
