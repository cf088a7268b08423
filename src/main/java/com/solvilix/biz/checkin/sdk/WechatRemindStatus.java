/*
 * Server reply with the reminder switch, time point and a string user id.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

/**
 * 微信开关状态（服务端返回）
 */
@Keep
public class WechatRemindStatus {

  public String userId;

  public long timePoint;

  public boolean isEnable;

}
