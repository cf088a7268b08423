/*
 * Holds one screen's handles to the WeChat, QQ, Weibo, Google and Apple sign-in backends, with
 * activity-result and release hooks for the whole set.
 */
package com.solvilix.biz.sharing.sdk.dialog;

import appleauth.AppleAuth;
import googleauth.GoogleAuth;
import android.content.Intent;

import com.solvilix.biz.sharing.sdk.qq.QQSession;
import com.solvilix.biz.sharing.sdk.wechat.WechatSession;
import com.solvilix.biz.sharing.sdk.weibo.WeiboAuthHandler;

/**
 * One screen's sign-in sessions with the share SDKs (ShareSdkFacade.createShareDialog).
 */
public interface ShareDialog {

    WechatSession getWechatSession();

    QQSession getQqSession();

    WeiboAuthHandler getWeiboHandler();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();

    GoogleAuth google();

    AppleAuth apple();
}
