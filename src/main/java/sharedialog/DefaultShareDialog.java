/*
 * Asks the SharingManager singleton for a WeChat, a QQ and a Weibo sign-in session bound to the
 * given activity, and keeps them for the dialog's life. Activity results go to some of them, and
 * release frees all three together. Google and Apple sessions are made anew on each call.
 */
package sharedialog;

import android.app.Activity;
import android.content.Intent;

import com.solvilix.biz.sharing.sdk.dialog.ShareDialog;
import com.solvilix.biz.sharing.sdk.qq.QQSession;
import com.solvilix.biz.sharing.sdk.wechat.WechatSession;
import com.solvilix.biz.sharing.sdk.weibo.WeiboAuthHandler;

import app.share.web.SharingManager;
import appleauth.AppleAuth;
import googleauth.GoogleAuth;

/**
 * One screen's sign-in sessions, made by SharingManager's current WeChat, QQ and Weibo backends.
 */
public class DefaultShareDialog implements ShareDialog {

    private final WechatSession wechatSession;
    private final QQSession qqSession;
    private final WeiboAuthHandler weiboHandler;

    /**
     * All three are created here, before any is asked for, and release is the only place they are
     * freed.
     */
    public DefaultShareDialog(Activity activity) {
        SharingManager manager = SharingManager.getInstance();
        wechatSession = manager.createWechatAuth(activity);
        qqSession = manager.createQqAuth(activity);
        weiboHandler = manager.createWeiboAuth(activity);
    }

    @Override
    public WechatSession getWechatSession() {
        return wechatSession;
    }

    @Override
    public QQSession getQqSession() {
        return qqSession;
    }

    @Override
    public WeiboAuthHandler getWeiboHandler() {
        return weiboHandler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the QQ and Weibo sessions get the result; the WeChat session is not handed it here.
        qqSession.onActivityResult(requestCode, resultCode, data);
        weiboHandler.onActivityResult(requestCode, resultCode, data);
    }

    /** The app carries no Google or Apple sign-in SDK: these sessions never sign in. */
    @Override
    public GoogleAuth google() {
        // Each call returns a new object whose methods do nothing, so a listener set on it is
        // never called.
        return new GoogleAuth() {
            public void setListener(Listener listener) {}
            public void login() {}
        };
    }

    @Override
    public AppleAuth apple() {
        return new AppleAuth() {
            public void setListener(Listener listener) {}
            public void login() {}
        };
    }

    @Override
    public void release() {
        wechatSession.release();
        qqSession.release();
        weiboHandler.release();
    }
}
