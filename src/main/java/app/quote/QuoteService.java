/*
 * Contract for a daily quote feature: its enabled state, both stored and fetched, opening its
 * screen or building the intent for it, a label for a quote limit, and fetching the day's quote.
 */
package app.quote;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.quote.sdk.DailyQuoteData;

import rx.Observable;

public interface QuoteService {

    int getQuoteLimit();

    boolean isEnabled();

    void open(Context context);

    Intent createIntent(Context context);

    String getLabel(int quoteLimit);

    Observable<Boolean> fetchEnabledState(Context context);

    Observable<DailyQuoteData> fetchDailyQuote(Context context, String quoteLabel);
}
