/*
 * Plain field holder with one share URL string per named channel.
 */
package com.solvilix.biz.model;

import androidx.annotation.Keep;

@Keep
public class ShareUrls {
  public String solvilix;
  public String wechat;
  public String wechatUser;
  public String weibo;
  public String qzone;
}
