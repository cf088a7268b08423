/*
 * Declares the check-in share screen's calls on its presenter: wiring the view, model and
 * lifecycle, starting, the snapshot, and saving or restoring state.
 */
package presenter;

import android.os.Bundle;

import com.trello.rxlifecycle.ActivityLifecycleProvider;

import app.player.model.CheckinShareModel;
import message.ui.MessageView;

/**
 * What the check-in share screen asks of its presenter.
 */
public interface CheckinSharePresenter extends IPresenter {

    void attachView(MessageView view);

    void setModel(CheckinShareModel model);

    void setLifecycle(ActivityLifecycleProvider lifecycle);

    /**
     * Needs the lifecycle, view and model set first.
     */
    void start();

    void setSnapshotPath(String snapshotPath);

    void restoreState(Bundle savedInstanceState);

    void saveState(Bundle outState);
}
