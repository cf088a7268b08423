/*
 * Screen that only shows the forgotten-password layout; the lock screen's forget button opens it.
 */
package com.solvilix.biz.teenager;

import android.os.Bundle;

import com.solvilix.biz.common.BizActivity;

import app.res3.LayoutIds;

public class TeenagerForgetPasswordActivity extends BizActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_law_activity_teenager_forget_password);
    }
}
