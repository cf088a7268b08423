/*
 * Applet record returned by the applet endpoints, with times and status kept as strings.
 */
package com.solvilix.biz.market.applet.sdk;

import androidx.annotation.Keep;

@Keep
public class UserApplet {

    public String id;
    public String appletId; // 小程序id
    public String appletName; // 小程序名称
    public String codeName; // 小程序代号
    public String buyTime;
    public String status; // 小程序状态
    public boolean autoResume;
    public boolean dueReminded;
    public String dueDate; // 小程序到期时间
    public String userId; // 用户id
}
