package app.quote;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.quote.sdk.DailyQuoteData;

import rx.c_2;

/**
 * Daily quote feature entry points; the Observable methods fetch remote state.
 */
public interface QuoteService {

    int getQuoteLimit();

    boolean isEnabled();

    void open(Context context);

    Intent createIntent(Context context);

    String getLabel(int quoteLimit);

    c_2<Boolean> fetchEnabledState(Context context);

    c_2<DailyQuoteData> fetchDailyQuote(Context context, String quoteLabel);
}
