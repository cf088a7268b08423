/*
 * Holds one process-wide ReportApi client, built lazily from the V3 HTTP client, and forwards
 * report submissions to it as an Rx Observable.
 */
package com.solvilix.biz.misc.issue;

import android.content.Context;

import apibase.BaseApiService;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;

class ReportRepository extends BaseApiService {
  private final ReportApi api;
  private static ReportRepository instance;

  private ReportRepository(ReportApi api) {
    this.api = api;
  }

  public static ReportRepository getInstance(Context context) {
    // Double-checked lock; the context is read only by the first call, the one that creates the
    // instance.
    if (instance == null) {
      synchronized (ReportRepository.class) {
        if (instance == null) {
          instance = new ReportRepository(SBClient.getInstanceV3(context).getClient().create(ReportApi.class));
        }
      }
    }
    return instance;
  }

  public rx.Observable<JsonElement> reportData(ReportApi.ReportData data) {
    return api.reportVocab(data);
  }
}
