/*
 * ShareHandler that does nothing: share ignores its arguments, and getSession returns a new
 * ShareIntentHandler. That handler ignores both the intents and the callback it is given, so it
 * never reports a share result.
 */
package app.share.callback;

import android.content.Context;
import android.content.Intent;

import app.share.ShareHandler;

/**
 * 分享组件的默认空实现。
 */
public class DefaultShareLauncher implements ShareHandler {
    @Override
    public void share(Context context, String prefetchId, final ShareParams params) {
    }

    @Override
    public ShareSession getSession(Context context, String prefetchId) {
        return new ShareIntentHandler();
    }

    public static class ShareIntentHandler implements ShareSession {

        @Override
        public void handleIntent(Intent newIntent) {

        }

        @Override
        public void setCallback(ShareResultCallback listener) {

        }
    }
}
