/*
 * Declares a payment entry activity whose behaviour all comes from its base class.
 */
package com.solvilix.school.wxapi;

import com.solvilix.biz.payment.activity.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}
