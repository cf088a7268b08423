/*
 * Lazily creates one shared repository backed by a ListenApi client from SBClient and exposes the
 * report reason list request as an Observable of the raw paged response.
 */
package app.reportreason;

import android.content.Context;

import app.net.api.ApiResultMapper;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.listen.grammy.common.api.ListenApi;
import com.solvilix.biz.listen.grammy.common.model.ReportReason;
import com.solvilix.biz.listen.grammy.model.Page;

import rx.Observable;

public class ReportReasonRepository extends ApiResultMapper {

    private ListenApi listenApi;
    private static volatile ReportReasonRepository instance = null;

    public ReportReasonRepository(ListenApi listenApi) {
        this.listenApi = listenApi;
    }

    /**
     * Double-checked locking on the volatile field: the unlocked check skips the lock once an
     * instance exists, and the second check stops two threads that both saw null from each
     * building an instance. The context is used only on the first successful call.
     */
    public static ReportReasonRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (ListenApi.class) {
                if (instance == null) {
                    instance = new ReportReasonRepository(SBClient.getInstance(context)
                            .getClient().create(ListenApi.class));
                }
            }
        }
        return instance;
    }

    public Observable<SBResponse<Page<ReportReason>>> fetchReportReasons() {
        return listenApi.fetchReportReasonList();
    }
}
