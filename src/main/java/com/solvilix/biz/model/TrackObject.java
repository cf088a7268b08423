/*
 * Field holder linking an object id and code to a host and a share URL.
 */
package com.solvilix.biz.model;

import androidx.annotation.Keep;

@Keep
public class TrackObject {
  public long objectId;
  public String code;
  public String host;
  public String shareUrl;
}
