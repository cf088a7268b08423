/*
 * Holder for user profile fields; isStaff starts false, and the other fields keep Java's null,
 * zero or false defaults.
 */
package com.solvilix.biz.model;

import androidx.annotation.Keep;

@Keep
public class User {

  public String username;
  public String avatar;
  public String backend;
  public String nickname;
  public String userIdStr;
  public String createdAt;
  public boolean isStaff = false;
  public long userId;
  public boolean changeNeeded;

}
