/*
 * ShareLauncher that does nothing: launch ignores its context and callback.
 */
package app.share.callback;

import android.content.Context;

import app.share.ShareLauncher;

/**
 * 分享结果回调。默认空实现
 */
public class DefaultShareEventListener implements ShareLauncher {

    @Override
    public void launch(Context context, String callback) {
    }
}
