/*
 * Splash page that shows a daily quote through DailyQuoteView, at most once per day. attach stores
 * the host and container and opens the quote service. checkCondition declines when no user is
 * logged in or the quote limit is zero. It also declines when the quote was already shown today
 * and the service reports it enabled; otherwise it asks the server whether the quote is enabled.
 * render builds the view and, when the view finishes, saves today's date and then passes the
 * finish on. Key, back and result events go to the no-op AdvertDispatch stubs.
 */
package app.splash;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.lib.runtime.ui.Renderable;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.quote.QuoteService;
import app.registry.ServiceLocator;
import app.env.UserStore;
import logging.FileLogger;
import rx.Subscription;
import rx.schedulers.Schedulers;
import ui.SplashView;
import app.util2.SharedPrefs;

public class DailyQuoteAdvert implements AdvertPage {
    private static final String PREF_KEY_QUOTE_LAST_DISPLAY_DATE = "quote_last_display_date";

    private SplashView host;
    private ViewGroup container;

    private DailyQuoteView quoteView;

    /**
     * Formats the current local date as zero-padded year-month-day, so two calls on the same day
     * give equal strings and equals works as a same-day test.
     */
    private String todayDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private void registerServices() {
        QuoteService service = ServiceLocator.getInstance().get(QuoteService.class);
        service.open(host.getContext());
    }

    /**
     * AdvertDispatch does nothing here, and its back and key methods return false, so this page
     * never consumes these events.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdvertDispatch.dispatchActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        return AdvertDispatch.dispatchBackPressed(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return AdvertDispatch.dispatchKeyDown(this, keyCode, event);
    }

    @Override
    public void attach(SplashView host, ViewGroup container) {
        this.host = host;
        this.container = container;
        registerServices();
    }

    @Override
    public void render(final FinishCallback callback) {
        FileLogger.info("DailyQuoteAdvert", "render daily quote");
        quoteView = new DailyQuoteView(host, container);
        quoteView.setFinishCallback(new FinishCallback() {
            @Override
            public void onFinish() {
                // The date is saved only when the view reports finish; a click on the quote stops
                // the view's timer from finishing, so that visit does not mark the day.
                SharedPrefs.putString(host.getContext(), PREF_KEY_QUOTE_LAST_DISPLAY_DATE,
                        todayDate());
                callback.onFinish();
            }
        });
        quoteView.show();
    }

    @Override
    public void checkCondition(final ResultCallback callback) {
        final Context context = host.getContext();
        // 没有登录直接 pass
        if (!UserStore.hasUser(context)) {
            callback.onResult(false);
            return;
        }

        QuoteService quoteService = ServiceLocator.getInstance().get(QuoteService.class);
        int quoteLimit = quoteService.getQuoteLimit();
        if (quoteLimit == 0) {
            callback.onResult(false);
            return;
        }

        boolean enabled = quoteService.isEnabled();
        // An empty default never equals a formatted date, so a first run always gets past this
        // check.
        String lastDisplayDate = SharedPrefs.getString(context, PREF_KEY_QUOTE_LAST_DISPLAY_DATE, "");
        // Both must hold to skip: a quote already shown today is reconsidered when the service's
        // enabled flag is false, and the server's answer below then decides.
        if (lastDisplayDate.equals(todayDate()) && enabled) {
            callback.onResult(false);
            return;
        }

        // The server's Boolean becomes the result, and any failure counts as a decline, so the
        // sequence moves to the next page.
        Subscription sub = quoteService.fetchEnabledState(context)
                                       .subscribeOn(Schedulers.io())
                                       .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                       .subscribe(SBRespController.create(context, new SBRespHandler<Boolean>() {
                                           @Override
                                           public void onSuccess(Boolean data) {
                                               FileLogger.info("DailyQuoteAdvert", "enable quote: " + data);
                                               callback.onResult(data);
                                           }

                                           @Override
                                           public void onFailure(Throwable e) {
                                               FileLogger.error("DailyQuoteAdvert", "fetch quote status error", e);
                                               callback.onResult(false);
                                           }
                                       }));
        // Registers the request's subscription with the host for its DESTROY state, as the other
        // splash pages do with their own requests.
        host.notifyState(Renderable.State.DESTROY, new Renderable.SubscriptionStateListener(sub));
    }

    @Override
    public boolean isShowing() {
        // True only after a logged-in user clicked the quote background.
        return quoteView != null && quoteView.isClicked();
    }
}
