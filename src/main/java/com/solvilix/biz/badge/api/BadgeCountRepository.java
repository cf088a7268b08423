/*
 * Shared wrapper around V3BadgeApi that passes the user id through and returns the observable
 * unchanged.
 */
package com.solvilix.biz.badge.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;

import rx.Observable;

public class BadgeCountRepository {

  private V3BadgeApi api;

  /**
   * Synchronized lazy init: the first caller's context creates the only instance, since the
   * constructor is private.
   */
  public static synchronized BadgeCountRepository getInstance(Context context) {
    if (instance == null) {
      instance = new BadgeCountRepository(SBClient.getInstanceV3(context).getClient().create(V3BadgeApi.class));
    }
    return instance;
  }

  private static BadgeCountRepository instance;

  private BadgeCountRepository(V3BadgeApi api) {
    this.api = api;
  }

  public Observable<V3BadgeApi.BadgeCount> fetchBadgeCount(String nullableUserId) {
    return api.fetchUserAwardsBadgeCount(nullableUserId);
  }
}
