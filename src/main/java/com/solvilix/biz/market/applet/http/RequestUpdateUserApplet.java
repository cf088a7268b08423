/*
 * Request body for the applet toggle call, carrying one flag.
 */
package com.solvilix.biz.market.applet.http;

import androidx.annotation.Keep;

@Keep
public class RequestUpdateUserApplet {

    public boolean disable; // 是否禁用
}
