/*
 * Wraps the system clipboard so that each read method overridden here logs the call and reaches
 * the real clipboard only when the constructor flag is set and Shield.isForeground() returns true.
 * Otherwise the getters return null and the has-checks return false. Writes such as setPrimaryClip
 * are not overridden, so they go straight to ClipboardManager.
 */
package com.solvilix.lib.shield.mirror;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.ServiceManager;

import androidx.annotation.Nullable;

import com.solvilix.lib.shield.Shield;

import logging.FileLogger;

/**
 * 剪切板的context代理类；
 * 前台允许访问剪切板，后台不允许访问剪切板
 */
@SuppressLint("PrivateApi")
public class ShieldClipboardManager extends ClipboardManager {
    private String mTag;

    /**
     * When false, every overridden read is blocked whatever the foreground state. Because &&
     * short-circuits, Shield.isForeground() is not even called in that case.
     */
    private boolean mUseClipboardManagerWhenForeground;

    /**
     * Calls the hidden two-argument ClipboardManager constructor, which is why PrivateApi lint is
     * suppressed and ServiceNotFoundException can propagate.
     */
    public ShieldClipboardManager(Context context, Handler handler, String callTag, boolean useClipboardManagerWhenForeground) throws ServiceManager.ServiceNotFoundException {
        super(context, handler);
        mTag = "ShieldContext_" + callTag;
        this.mUseClipboardManagerWhenForeground = useClipboardManagerWhenForeground;
    }

    private void logAction(String methodName) {
        FileLogger.info(mTag, methodName);
    }

    @Nullable
    @Override
    public ClipData getPrimaryClip() {
        logAction("get primary clip");
        return mUseClipboardManagerWhenForeground && Shield.isForeground() ? super.getPrimaryClip() : null;
    }

    @Nullable
    @Override
    public ClipDescription getPrimaryClipDescription() {
        logAction("get primary clip description");
        return mUseClipboardManagerWhenForeground && Shield.isForeground() ? super.getPrimaryClipDescription() : null;
    }

    @Override
    public CharSequence getText() {
        logAction("get text");
        return mUseClipboardManagerWhenForeground && Shield.isForeground() ? super.getText() : null;
    }

    @Override
    public boolean hasPrimaryClip() {
        logAction("has primary clip");
        return mUseClipboardManagerWhenForeground && Shield.isForeground() && super.hasPrimaryClip();
    }

    @Override
    public boolean hasText() {
        logAction("has text");
        return mUseClipboardManagerWhenForeground && Shield.isForeground() && super.hasText();
    }
}
