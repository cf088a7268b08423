/*
 * Provides one shared repository per process. Its methods forward straight to a QuoteApi created
 * from SBClient's V3 client and return that API's observables unchanged.
 */
package data.quote;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.quote.http.QuoteApi;
import com.solvilix.biz.quote.http.QuoteSwitch;
import com.solvilix.biz.quote.sdk.Quote;
import com.solvilix.biz.quote.sdk.Quotes;

import apibase.BaseApiService;
import rx.Observable;

public class QuoteRepository extends BaseApiService {
    private static QuoteRepository instance;
    private QuoteApi api;

    private QuoteRepository(QuoteApi api) {
        this.api = api;
    }

    /**
     * The context is used only on the first call, to build the instance. synchronized keeps two
     * callers from each building one.
     */
    public static synchronized QuoteRepository getInstance(Context context) {
        if (instance == null) {
            instance = new QuoteRepository(
                    SBClient.getInstanceV3(context).getClient().create(QuoteApi.class));
        }
        return instance;
    }


    public Observable<Quote> getDailyQuote(final String local) {
        // The locale string is passed through as given.
        return api.fetchDailyQuote(local);
    }

    public Observable<Quotes> getQuoteList() {
        return api.fetchQuoteList();
    }

    public Observable<QuoteSwitch> getQuoteStatus() {
        return api.fetchQuoteStatus();
    }
}
