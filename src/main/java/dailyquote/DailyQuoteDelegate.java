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

import rx.c_2;

import rxfunc.Func1;

class DailyQuoteDelegate implements QuoteService {
  private final SBRespParser parser = new SBRespParser();

  @Override public boolean isEnabled() {
    return LockScreenSettings.isFirstShow();
  }

  @Override public int getQuoteLimit() {
    return LockScreenSettings.getDuration();
  }

  /**
   * Uses the application context so the syncer does not hold on to the calling activity.
   */
  @Override public void open(Context context) {
    new QuoteImageSyncer(context.getApplicationContext()).syncQuotes();
  }

  @Override public Intent createIntent(Context context) {
    return new Intent(context, DailyQuoteActivity.class);
  }

  /**
   * Position is a day offset turned into the date label the store uses.
   */
  @Override public String getLabel(int position) {
    return QuoteFileStore.getDateAfterDays(position);
  }

  /**
   * Waits at most one second for the switch; a timeout goes through the same failure mapping
   * below.
   */
  @Override public c_2<Boolean> fetchEnabledState(Context context) {
    return QuoteRepository.getInstance(context)
        .getQuoteStatus()
        .b0(1L, TimeUnit.SECONDS)
        .t(new Func1<QuoteSwitch, c_2<Boolean>>() {
          @Override
          public c_2<Boolean> call(QuoteSwitch q) {
            return c_2.y(q.isEnable());
          }
        }).H(new Func1<Throwable, c_2<? extends Boolean>>() {
          @Override
          public c_2<? extends Boolean> call(Throwable throwable) {
            int reason = parser.parseFailure(throwable);
            // failure kinds 3 and 4 are passed on, any other failure counts as disabled
            if (reason == 3
                || reason == 4) {
              return c_2.p(throwable);
            } else {
              return c_2.y(false);
            }
          }
        });
  }

  @Override public c_2<DailyQuoteData> fetchDailyQuote(Context context, String date) {
    return QuoteFileStore.loadQuoteDataObservable(context, date);
  }
}
