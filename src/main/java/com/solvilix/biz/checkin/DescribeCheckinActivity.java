/*
 * Displays the check-in description layout and has no other behavior.
 */
package com.solvilix.biz.checkin;

import android.os.Bundle;

import com.solvilix.biz.common.BizActivity;

import app.resource2.ActivityLayoutIds;

public class DescribeCheckinActivity extends BizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityLayoutIds.biz_checkin_activity_describe_checkin);
    }
}
