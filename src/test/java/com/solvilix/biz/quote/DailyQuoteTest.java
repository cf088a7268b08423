/*
 * Robolectric tests of the daily-quote flow, run against the shared in-process backend. The first
 * test posts today's quote to the backend and opens a web page. It hands the page's WebViewClient
 * a quote link, starts the activity that link launches, and polls until the quote text appears. It
 * then flips a lock-screen setting through the settings dialog. The second test feeds
 * QuoteFileStore a stream that fails part-way and expects the save to report failure.
 */
package com.solvilix.biz.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.time.LocalDate;

import app.quote.dialog.DailyQuoteSettingDialog;
import app.resource2.ResourceIds;
import backend.Backend;
import backend.QuoteEndpoints;
import dailyquote.LockScreenSettings;
import com.google.gson.JsonObject;
import com.solvilix.biz.quote.sdk.Quote;
import quote2.QuoteFileStore;

/** A web page's link to today's quote opens the daily-quote screen, which shows it; its settings open. */
@RunWith(RobolectricTestRunner.class)
public class DailyQuoteTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Obtains the shared backend once before any test, so every test below reuses the same
        // instance and its URL.
        Backend.shared();
    }

    @Test
    public void todaysQuoteLinkOpensTheQuoteScreen() throws Exception {
        Backend backend = Backend.shared();
        JsonObject quote = new JsonObject();
        // Dated with today's ISO date, to match the "/quote/today" link the web view is handed
        // below.
        quote.addProperty("assign_date", LocalDate.now().toString());
        quote.addProperty("content", "Little by little, one travels far.");
        quote.addProperty("translation", "千里之行，始于足下");
        com.google.gson.JsonArray images = new com.google.gson.JsonArray();
        // The image address points back at the same backend, so no outside host is contacted.
        images.add(backend.url() + "/media/quote.jpg");
        quote.add("origin_img_urls", images);
        // The quote is stored on the backend before any screen is built, since the quote screen
        // loads its content when it starts.
        backend.part(QuoteEndpoints.class).post(quote);
        // What the start does before a web page: the user agent.
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test", Build.MANUFACTURER, Build.MODEL, "4.8");
        // setup() drives the activity through create, start and resume, so the web view and its
        // client exist on return.
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebPageIntentBuilder(RuntimeEnvironment.getApplication()).setHandler(DefaultWebViewListener.class)
                        .setUrl(backend.url() + "/feedback").build()).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        // The web view sits in the first child of the content frame; the layout binding reaches
        // the raw WebView whose shadow holds the client.
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0)).webView.getRawWebView();

        // True means the client took the link itself, by starting an activity, rather than loading
        // it in the web view.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, backend.url() + "/soup/mobile/quote/today"));
        DailyQuoteActivity screen = SignInTest.open(shadowOf(page).getNextStartedActivity(), DailyQuoteActivity.class);
        // The lambda returns null until the cn view has text, advancing the main looper 50 ms on
        // each call so work posted by the screen's load can run.
        TextView text = SignInTest.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            TextView cn = screen.findViewById(ResourceIds.cn);
            return cn != null && cn.getText().length() > 0 ? cn : null;
        });
        // The cn view carries the English content, not the translation.
        assertEquals("Little by little, one travels far.", text.getText().toString());

        // The settings button opens the daily-quote settings; switching the first show and confirming keeps it
        boolean firstShow = LockScreenSettings.isFirstShow();
        // firstShow is read before any click, so the last check expects its negation whatever
        // value earlier runs left behind.
        screen.findViewById(ResourceIds.setting).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof DailyQuoteSettingDialog && settings.isShowing());
        // Clicking the setting row changes the choice, and tv_sure confirms it; only after both is
        // the stored value expected to be flipped.
        settings.findViewById(ResourceIds.layout_setting).performClick();
        settings.findViewById(ResourceIds.tv_sure).performClick();
        assertEquals(!firstShow, LockScreenSettings.isFirstShow());
    }

    /** An image download that breaks off is no saved quote, so the syncer tries the quote's next image address. */
    @Test
    public void aBrokenImageDownloadIsNotSaved() {
        Quote quote = new Quote();
        // Dated tomorrow.
        quote.assignDate = LocalDate.now().plusDays(1).toString();
        quote.content = "Well begun is half done.";
        InputStream broken = new InputStream() {
            private int read;

            @Override
            public int read() throws IOException {
                // The counter post-increments, so reads 0 through 9999 return the byte 7 and the
                // 10001st read throws.
                if (read++ < 10000) {
                    return 7;
                }
                throw new IOException("connection reset");
            }
        };
        // Ten thousand bytes arrive before the failure, so a partial file is expected to make
        // saveQuote return false.
        assertFalse(QuoteFileStore.saveQuote(RuntimeEnvironment.getApplication(), quote, broken, "https://img.example/a.jpg"));
    }
}
