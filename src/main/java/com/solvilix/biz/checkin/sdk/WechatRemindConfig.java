/*
 * Request body of updateWechatRemindStatus carrying the switch and time point.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

/**
 * 微信开关状态（发给服务端）
 */
@Keep
public class WechatRemindConfig {

  public boolean isEnable;

  public long timePoint;
}
