/*
 * Server-side master switch for daily quotes; only a switchStatus of 1 counts as enabled.
 */
package com.solvilix.biz.quote.http;

import androidx.annotation.Keep;

/**
 * Description: 每日一句后台总开关
 */
@Keep
public class QuoteSwitch {

    // 是否启用
    public int switchStatus;

    public boolean isEnable() {
        return switchStatus == 1;
    }

}
