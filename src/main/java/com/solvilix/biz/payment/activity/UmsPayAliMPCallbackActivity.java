/*
 * Reads errCode and errStr from the query of the launching intent's data Uri, posts them as an
 * AuthResult on the bus for UmsAliMPPaymentActivity to handle, and finishes straight away.
 */
package com.solvilix.biz.payment.activity;

import android.net.Uri;
import android.os.Bundle;

import com.solvilix.biz.common.BizActivity;

import app.bus.BusUtils;
import auth2.AuthResult;
import app.res3.LayoutIds;

import java.util.HashMap;

/**
 * 小程序支付宝支付回调
 */
public class UmsPayAliMPCallbackActivity extends BizActivity {

    HashMap<String, String> callbackParams = new HashMap<>();

    private void parseCallbackResult() {
        if(getIntent() != null) {
            try {
                // Without a data Uri the next line throws, the catch skips the post, and the
                // waiting payment activity relies on its resume check instead.
                Uri uri = getIntent().getData();
                uri.toString();
                String errCode = uri.getQueryParameter("errCode");
                String msg = uri.getQueryParameter("errStr");
                //传到主Activity
                BusUtils.post(new AuthResult(errCode, msg));

            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        // Placed outside the try so the activity closes whether or not a result was posted.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_payment_layout_wx_pay_entry);
        parseCallbackResult();
    }

}
