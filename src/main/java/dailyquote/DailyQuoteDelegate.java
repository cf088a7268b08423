/*
 * Serves QuoteService by delegating to local settings, a file store, an image syncer and a
 * repository. isEnabled and getQuoteLimit read LockScreenSettings, and open starts an image sync.
 * fetchEnabledState turns the repository's switch into a boolean stream, where most failures
 * become false.
 */
package dailyquote;

import android.content.Context;
import android.content.Intent;

import app.quote.QuoteService;

import com.solvilix.base.http.resp.v3.sb.SBRespParser;
import com.solvilix.biz.quote.DailyQuoteActivity;
import com.solvilix.biz.quote.http.QuoteSwitch;
import com.solvilix.biz.quote.sdk.DailyQuoteData;

import data.quote.QuoteRepository;

import quote2.QuoteFileStore;
import quote2.QuoteImageSyncer;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import rx.functions.Func1;

class DailyQuoteDelegate implements QuoteService {
  private final SBRespParser parser = new SBRespParser();

  @Override public boolean isEnabled() {
    return LockScreenSettings.isFirstShow();
  }

  @Override public int getQuoteLimit() {
    return LockScreenSettings.getDuration();
  }

  /**
   * The syncer receives the application context, never the context that was passed in.
   */
  @Override public void open(Context context) {
    new QuoteImageSyncer(context.getApplicationContext()).syncQuotes();
  }

  @Override public Intent createIntent(Context context) {
    return new Intent(context, DailyQuoteActivity.class);
  }

  /**
   * The position is handed to the file store as a number of days, and the file store turns it into
   * the date label.
   */
  @Override public String getLabel(int position) {
    return QuoteFileStore.getDateAfterDays(position);
  }

  /**
   * A status that takes longer than one second raises a timeout error, which goes through the same
   * failure classification below instead of reaching subscribers directly.
   */
  @Override public Observable<Boolean> fetchEnabledState(Context context) {
    return QuoteRepository.getInstance(context)
        .getQuoteStatus()
        .timeout(1L, TimeUnit.SECONDS)
        .flatMap(new Func1<QuoteSwitch, Observable<Boolean>>() {
          @Override
          public Observable<Boolean> call(QuoteSwitch q) {
            return Observable.just(q.isEnable());
          }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
          @Override
          public Observable<? extends Boolean> call(Throwable throwable) {
            int reason = parser.parseFailure(throwable);
            // failure kinds 3 and 4 are passed on, any other failure counts as disabled
            if (reason == 3
                || reason == 4) {
              return Observable.error(throwable);
            } else {
              return Observable.just(false);
            }
          }
        });
  }

  @Override public Observable<DailyQuoteData> fetchDailyQuote(Context context, String date) {
    return QuoteFileStore.loadQuoteDataObservable(context, date);
  }
}
