/*
 * A system WebView whose startActionMode result can be replaced by a single registered listener,
 * which is how text-selection menus get customized; with no listener, the platform's ActionMode is
 * returned unchanged.
 */
package com.solvilix.lib.webview.sys;

import android.content.Context;
import android.view.ActionMode;
import android.webkit.WebView;

import androidx.annotation.NonNull;

/**
 * 继承系统 WebView，支持处理 startActionMode 返回的 ActionMode
 */
public class BaySysWebView extends WebView {
    private StartActionModeListener startActionModeListener;

    public BaySysWebView(@NonNull Context context) {
        super(context);
    }

    /**
     *  设置的监听器在系统 startActionMode 返回后处理其结果
     */
    public void setOnStartActionModeListener(StartActionModeListener listener) {
        this.startActionModeListener = listener;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        final StartActionModeListener listener = this.startActionModeListener;

        // The platform mode is always created first, so the listener receives it and may return
        // it, a replacement, or null.
        ActionMode actionMode = super.startActionMode(callback, type);
         // 回调处理事件
        return listener != null ? listener.onStartActionMode(actionMode) : actionMode;
    }


    /** 定义 Listener 接口，唤起菜单
     */
    interface StartActionModeListener {
        ActionMode onStartActionMode(ActionMode actionMode);
    }
}
