/*
 * Takes a share session from ShareRegistry for the current WebView channel and hands it each
 * incoming intent. When the session reports errCode and message, the activity posts them as a
 * WXPayResult on the bus and finishes.
 */
package com.solvilix.biz.payment.activity;

import android.content.Intent;
import android.os.Bundle;

import com.solvilix.biz.common.BizActivity;

import app.bus.BusUtils;
import events.WXPayResult;
import app.integration.WebViewConfig;
import app.res3.LayoutIds;
import app.share.ShareHandler;
import app.share.ShareRegistry;

/**
 * 微信处理后续操作
 */
public class BaseWXPayEntryActivity extends BizActivity {

    private ShareHandler.ShareSession payEntryHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_payment_layout_wx_pay_entry);
        // The session must exist and have its callback before handleIntent, because the callback
        // is what posts the result and closes the activity.
        payEntryHandler = ShareRegistry.getInstance().getShareHandler().getSession(this, WebViewConfig.getChannel());
        payEntryHandler.setCallback(new ShareHandler.ShareResultCallback() {
            @Override
            public void onResult(int errCode, String message) {
                BusUtils.post(new WXPayResult(errCode, message));
                finish();
            }
        });
        payEntryHandler.handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for this reused instance, and the session created in
        // onCreate handles the new intent.
        setIntent(intent);
        payEntryHandler.handleIntent(intent);
    }

}
