/*
 * Gson-mapped response of AdSwitchApi, holding a single boolean flag.
 */
package com.solvilix.biz.app.sdk.startup.model;

import androidx.annotation.Keep;

/** 广告总开关 */
@Keep
public class AdSwitch {
    public boolean isOpen;
}
