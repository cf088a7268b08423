/*
 * Retrofit POST to abc/report with ReportData as the body; @Keep stops the shrinker renaming the
 * fields that make up that body.
 */
package com.solvilix.biz.misc.issue;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

interface ReportApi {
  @POST("abc/report")
  Observable<JsonElement> reportVocab(@Body ReportData data);

  @Keep class ReportData {
    String dictionaryId;
    int reason;
    String vocabId;
  }
}
