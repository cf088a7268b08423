/*
 * Holds the status string returned by the check-in call; @Keep stops the shrinker renaming the
 * field used for deserialization, and the constants name the status values to compare it against.
 */
package com.solvilix.biz.misc.api;

import androidx.annotation.Keep;

@Keep
public class CheckinStatus {
  public static final String NOT_YET_CHECKIN = "NOT_YET_CHECKIN";
  public static final String HAVE_CHECKIN = "HAVE_CHECKIN";
  public static final String FORBIDDEN_CHECKIN_REQUIRED = "FORBIDDEN_CHECKIN_REQUIRED";
  public static final String FORBIDDEN_CHECKIN_ANY = "FORBIDDEN_CHECKIN_ANY";

  public String status;
}
