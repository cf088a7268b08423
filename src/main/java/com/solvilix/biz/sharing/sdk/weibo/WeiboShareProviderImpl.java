/*
 * Returns factories whose products report isAvailable() as false and ignore every other call, so
 * callers get a real object and never null.
 */
package com.solvilix.biz.sharing.sdk.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The default Weibo backend until setWeiboHandler installs the SDK's: as its QQ and WeChat
 * siblings, sessions that are never available and do nothing.
 */
public class WeiboShareProviderImpl implements WeiboShareProvider {

    @Override
    public WeiboShareSessionFactory getSessionFactory() {
        // Each factory call makes a fresh anonymous session that ignores activity and identifier;
        // share never reaches a listener, because setListener keeps nothing.
        return (activity, identifier) -> new WeiboShareSession() {
            public void share(WeiboShareData shareData) {}
            public boolean isAvailable() { return false; }
            public void setListener(WeiboShareSessionListener listener) {}
            public void onNewIntent(Intent intent) {}
            public void onActivityResult(int requestCode, int resultCode, Intent data) {}
            public void onRestoreInstanceState(Bundle savedInstanceState) {}
            public void onSaveInstanceState(Bundle outState) {}
            public void release() {}
        };
    }

    @Override
    public WeiboHandlerFactory getHandlerFactory() {
        // The sign-in handler likewise keeps no listener, so start() never leads to onSuccess,
        // onError or onCancel.
        return activity -> new WeiboAuthHandler() {
            public void start() {}
            public boolean isAvailable() { return false; }
            public void setListener(WeiboShareListener listener) {}
            public void onActivityResult(int requestCode, int resultCode, Intent data) {}
            public void release() {}
        };
    }
}
