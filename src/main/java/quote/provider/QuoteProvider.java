/*
 * Implements the quote service by delegating each call: the shown flag and the count are read and
 * written through static LockScreenSettings calls, and the daily quote comes from the
 * QuoteRepository instance obtained with the application context.
 */
package quote.provider;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.quote.sdk.Quote;

import dailyquote.LockScreenSettings;
import data.quote.QuoteRepository;
import quote.QuoteService;
import ui.BasePresenter;

public class QuoteProvider extends BasePresenter implements QuoteService {

    public QuoteProvider() {
    }

    @Override
    public boolean isQuoteShown() {
        return LockScreenSettings.isFirstShow();
    }

    @Override
    public int getQuoteCount() {
        // The count is the stored duration value, passed through unchanged.
        return LockScreenSettings.getDuration();
    }

    @Override
    public void setQuoteShown(boolean shown) {
        LockScreenSettings.setFirstShow(shown);
    }

    @Override
    public void setQuoteCount(int count) {
        LockScreenSettings.setDuration(count);
    }

    @Override
    public rx.Observable<Quote> fetchDailyQuote(String token) {
        return QuoteRepository.getInstance(AppContextHolder.getContext())
                .getDailyQuote(token);
    }

}
