/*
 * Extends the SDK WebView so one optional listener can see, and swap out, each ActionMode the base
 * view creates, whether it is started for this view or for a child view.
 */
package com.solvilix.lib.webview.x5;

import android.content.Context;
import android.view.ActionMode;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.smtt.sdk.WebView;

public class BayX5WebView extends WebView {

    /**
     * Null until it is set. While it is null, both overrides return the base result unchanged.
     */
    private StartActionModeListener actionModeListener;

    public BayX5WebView(@NonNull Context context) {
        super(context);
    }

    public void setOnStartActionModeListener(StartActionModeListener listener) {
        this.actionModeListener = listener;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        final StartActionModeListener listener = this.actionModeListener;
        // The base mode is created first, so the listener gets the real mode and may return it,
        // wrap it or replace it with another.
        final ActionMode actionMode = super.startActionMode(callback, type);
        return listener != null ? listener.onActionModeStarted(actionMode) : actionMode;
    }

    @Override
    public ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback, int type) {
        final StartActionModeListener listener = this.actionModeListener;
        final ActionMode actionMode = super.startActionModeForChild(originalView, callback, type);
        return listener != null ? listener.onActionModeStarted(actionMode) : actionMode;
    }

    // 可替换系统返回的 ActionMode
    interface StartActionModeListener {

        ActionMode onActionModeStarted(ActionMode actionMode);
    }
}
