/*
 * Drives the app's web page activity under Robolectric and hands native-scheme links straight to
 * its WebViewClient, checking that word-lookup links are claimed and bring up a word panel. Both
 * tests build the activity against the shared local Backend's "tp-camp/paper" URL and pull the raw
 * WebView out of the default web layout binding. They never load a page. The first test compares
 * view counts before and after the open link. The second seeds a vocabulary entry, signs in, and
 * walks the view tree with showsWord until the decoded word appears.
 */
package com.solvilix.biz.exam.plan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.payment.PaymentTestSession;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.resources.ResourceIds;
import backend.Backend;

/** A CET page's word-search link (WordSearchingListener, a global web listener WelriZaInitializer adds). */
@RunWith(RobolectricTestRunner.class)
public class WordSearchingTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Called only for its side effect; every test later builds its URLs from this same shared
        // instance.
        Backend.shared();
    }

    @Test
    public void wordSearchLinkOpensTheWordPanelOverThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so the web layout and its
        // WebViewClient exist before the test reaches for them.
        SolvilixWebPageActivity web = Robolectric.buildActivity(SolvilixWebPageActivity.class, new WebPageIntentBuilder(app)
                .setHandler(DefaultWebViewListener.class).setUrl(Backend.shared().url() + "tp-camp/paper").build()).setup().get();
        ViewGroup content = web.findViewById(android.R.id.content);
        // The content frame's first child is the inflated default web layout; the shadow's
        // WebViewClient is attached to the raw WebView it wraps, not to the wrapper.
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0)).webView.getRawWebView();
        // Children of the decor view and of the content frame are summed, so the panel is counted
        // whichever of the two it is attached to.
        int before = ((ViewGroup) web.getWindow().getDecorView()).getChildCount() + content.getChildCount();

        // A true result means the client claimed the link instead of letting the WebView navigate
        // to it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://cet/word/search/open?word=abandon&source=0"));
        // The panel is added through work posted to the main looper, so it only appears after
        // idling.
        ShadowLooper.idleMainLooper();
        int after = ((ViewGroup) web.getWindow().getDecorView()).getChildCount() + content.getChildCount();
        assertTrue("the word panel is shown over the page", after > before);
        // The close link must also be claimed; the view count is not checked again afterwards.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://cet/word/search/close"));
    }

    /** The search-words link carries its word percent-encoded; the panel looks up the word itself. */
    @Test
    public void searchWordsLinkLooksUpTheDecodedWord() throws Exception {
        // Without this entry the lookup for "look up" would find nothing to show, and the polling
        // loop below would run out.
        Backend.shared().part(backend.GrammyVideoEndpoints.class).putVocabulary(com.google.gson.JsonParser.parseString(
                "{\"id\":\"v-look-up\",\"id_int\":\"9\",\"content\":\"look up\",\"vocab_type\":\"WORD\",\"definitions\":"
                + "{\"en\":[],\"cn\":[{\"dict_id\":\"d1\",\"sense_id\":\"s1\",\"def\":\"查阅\",\"pos\":\"v.\"}]},\"audios\":[]}")
                .getAsJsonObject());
        Application app = RuntimeEnvironment.getApplication();
        PaymentTestSession.signIn(app, "word-searcher"); // the panel reads the word's favorite state
        SolvilixWebPageActivity web = Robolectric.buildActivity(SolvilixWebPageActivity.class, new WebPageIntentBuilder(app)
                .setHandler(DefaultWebViewListener.class).setUrl(Backend.shared().url() + "tp-camp/paper").build()).setup().get();
        ViewGroup content = web.findViewById(android.R.id.content);
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0)).webView.getRawWebView();

        // "%20" is an encoded space, so the panel must show "look up" with a space for the test to
        // pass.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://search/words/look%20up?onQuit=quitSearch"));
        View root = web.getWindow().getDecorView();
        // At most 200 rounds of idling plus a 10 ms sleep, about two seconds of real time, so that
        // work finishing outside the main looper can post its result before the final assert.
        for (int i = 0; i < 200 && !showsWord(root, "look up"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(showsWord(root, "look up"));
        PersistentCookieStore.getIntance(app).removeAll(); // the store outlives this test's application
    }

    /** Whether the word panel's content view (wherever it was added) shows the word. */
    private static boolean showsWord(View view, String word) {
        // All three checks must hold. contentEquals compares the CharSequence directly, so styled
        // text with the same characters still matches.
        if (view.getId() == ResourceIds.content && view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first search over the children; the instanceof test in the loop condition makes
        // leaf views skip the loop and fall through to false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsWord(((ViewGroup) view).getChildAt(i), word)) {
                return true;
            }
        }
        return false;
    }
}
