/*
 * Retrofit declaration of a single GET call that returns the paged list of report reasons, wrapped
 * in SBResponse.
 */
package com.solvilix.biz.listen.grammy.common.api;

import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.listen.grammy.common.model.ReportReason;
import com.solvilix.biz.listen.grammy.model.Page;

import retrofit2.http.GET;

import rx.Observable;

public interface ListenApi {

    @GET("api/v2/report/reasons/")
    Observable<SBResponse<Page<ReportReason>>> fetchReportReasonList();
}
