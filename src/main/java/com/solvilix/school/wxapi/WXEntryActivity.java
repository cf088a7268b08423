/*
 * Supplies the app id string that the WeChat base activity asks for.
 */
package com.solvilix.school.wxapi;

import sns.wechat.WechatBaseActivity;

public class WXEntryActivity extends WechatBaseActivity {

    @Override
    protected String getAppId() {
        return "YOUR_WECHAT_APP_ID";
    }
}
