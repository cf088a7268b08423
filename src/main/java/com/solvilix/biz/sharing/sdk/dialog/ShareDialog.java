package com.solvilix.biz.sharing.sdk.dialog;

import com.solvilix.biz.sharing.sdk.qq.QQSession;
import com.solvilix.biz.sharing.sdk.wechat.WechatSession;

/**
 * One screen's sign-in sessions with the share SDKs (ShareSdkFacade.createShareDialog).
 */
public interface ShareDialog {

    WechatSession getWechatSession();

    QQSession getQqSession();
}
