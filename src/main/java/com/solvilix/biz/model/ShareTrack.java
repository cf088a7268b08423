/*
 * Deprecated holder with TrackObject's fields except host.
 */
package com.solvilix.biz.model;

import androidx.annotation.Keep;

@Deprecated
@Keep
public class ShareTrack {
  public long objectId;
  public String code;
  public String shareUrl;
}
