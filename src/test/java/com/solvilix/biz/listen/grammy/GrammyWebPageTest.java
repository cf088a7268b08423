/*
 * Checks the web page that the training check-in screen opens, reaching that screen through
 * GrammyTrainTest's openTraining and train. openWebPage waits for the button label, taps check-in
 * and builds SolvilixWebPageActivity from the Intent it started. It then takes the raw WebView
 * from the first child of the content view through the layout binding. Each test then reads the
 * shadow WebView's last loaded URL and evaluated script, or passes a native-scheme URL to its
 * WebViewClient.
 */
package com.solvilix.biz.listen.grammy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.listen.grammy.train.GrammyTrainCheckInActivity;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Base64;

import app.res.ViewIds;
import backend.Backend;
import backend.GrammyVideoEndpoints;

@RunWith(RobolectricTestRunner.class)
public class GrammyWebPageTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Reaching the shared backend once before any test means it is ready when openTraining
        // stores its data.
        Backend.shared();
    }

    /** Taps the check-in page's button and opens the web page it starts; returns its WebView. */
    static WebView openWebPage(GrammyTrainCheckInActivity checkIn, String button) throws Exception {
        // Waiting for the label ties the tap to the expected kind of bundle: 去打卡 for source 2,
        // 解锁全部课程 for source 1.
        GrammyCourseLinkTest.awaitText(checkIn, ViewIds.tv_next_step, button);
        checkIn.findViewById(ViewIds.check_in).performClick();
        Intent page = shadowOf(checkIn).getNextStartedActivity();
        SolvilixWebPageActivity web = Robolectric.buildActivity(SolvilixWebPageActivity.class, page).setup().get();
        ViewGroup content = web.findViewById(android.R.id.content);
        // getRawWebView unwraps the layout's web view into an android WebView, so that
        // Robolectric's shadowOf applies to it.
        return (WebView) BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0)).webView.getRawWebView();
    }

    @Test
    public void theCheckInWebPageOfAFreeBundleIsToldOnResumeThatTheLearnerCameFromTheApp() throws Exception {
        // Source 2 gives the check-in page rather than the buy page.
        GrammyTrainCheckInActivity checkIn = GrammyTrainTest.train(GrammyTrainTest.openTraining("grammy-free", 2));
        WebView page = openWebPage(checkIn, "去打卡");
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://web.vendor.example/grammy/checkin?bundle_id=b1&topic_id=t1"));
        // Building the activity resumes it, and the last script run on the page must be the bridge
        // call that tells the page the learner came from the app.
        assertEquals("window.nativeBridge.onNavigateToListenApp()", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void theBuyPagesSaveAlbumLinkSavesTheImageToTheAlbum() throws Exception {
        GrammyTrainCheckInActivity checkIn = GrammyTrainTest.train(GrammyTrainTest.openTraining("grammy-saver", 1));
        WebView page = openWebPage(checkIn, "解锁全部课程");
        // The image bytes are stored as a file on the video endpoints, and the URL that putFile
        // returns becomes the save link's img_url.
        String image = Backend.shared().part(GrammyVideoEndpoints.class).putFile("poster.png", Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        // A true result means the client handled the save_album link itself. The image URL is
        // URL-encoded so that its own reserved characters stay inside the single img_url
        // parameter.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "solvilix.native.app://listening/save_album?img_url=" + URLEncoder.encode(image, "UTF-8")));
        // Polls up to 500 rounds until any toast appears, since the save finishes later than the
        // link is handled.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("保存成功，请到系统相册查看", ShadowToast.getTextOfLatestToast());
        // At least one insert must target the external images URI, which shows the image went into
        // the album.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().stream()
                .anyMatch(insert -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(insert.getUri())));
    }
}
