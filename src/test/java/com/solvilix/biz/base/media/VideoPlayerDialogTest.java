/*
 * Exercises the video dialog that a web page opens from an in-page video link, plus the speed list
 * of the player controller on its own. The first test signs a user in and writes a short WAV clip
 * to the host's files directory. It then registers key points for video v1 on the shared backend,
 * with one question at 300 ms, and hands the page's WebViewClient a dialog link. From there it
 * drives the dialog through watermark, question, answer and close, and checks that the backend
 * stored the answer. Both tests idle the main looper by hand, because Robolectric runs posted work
 * only when asked.
 */
package com.solvilix.biz.base.media;

import com.solvilix.biz.payment.PaymentTestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.solvilix.biz.base.media.video.cview.PlayerControllerView;
import com.solvilix.biz.base.media.video.dialog.VideoPlayerDialog;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.resources.ResourceIds;
import backend.Backend;
import backend.MediaEndpoints;
import kotlin.Unit;

/** A CET page's dialog-video link (WelriZaServiceImpl, the url checker ExportModule registers) shows the dialog. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerDialogTest {

    /**
     * Called only to start the shared backend before the first test builds an activity or a page.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    /**
     * Checks done up to 400 times. Each round idles the main looper by 20 ms of simulated time and
     * then sleeps 5 ms of real time so background threads can post their results. It returns
     * silently when the rounds run out, after about 8 s of looper time and 2 s of wall time, so
     * each caller asserts the outcome itself.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    @Test
    public void playsTheCentresVideoAsksItsQuestionAndSendsTheAnswer() throws Exception {
        // A bare activity is enough here: it gives the sign-in a context and provides the files
        // directory for the clip.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend backend = Backend.shared();
        PaymentTestSession.signIn(host, "viewer");
        // The clip's file URI is used twice: as video_url in the key points and as the url
        // parameter of the link below.
        File clip = new File(host.getFilesDir(), "intro.wav");
        Files.write(clip.toPath(), FullscreenVideoActivityTest.wav());
        // Key points for v1 carry the watermark "viewer" and a questions list of groups. Its
        // single group holds q1 at time 300 with choice A marked correct and choice B not.
        backend.part(MediaEndpoints.class).putKeyPoints(JsonParser.parseString("{\"id\":\"v1\",\"business\":1,"
                + "\"created_at\":\"\",\"updated_at\":\"\",\"length\":1,\"title\":\"Intro\",\"video_name\":\"intro\","
                + "\"video_url\":\"" + clip.toURI() + "\",\"water_mark\":\"viewer\",\"questions\":[[{\"id\":\"q1\","
                + "\"time\":300,\"sequence\":1,\"video_id\":\"v1\",\"created_at\":\"\",\"updated_at\":\"\",\"choices\":["
                + "{\"choice\":\"A\",\"content\":\"yes\",\"is_correct\":true},{\"choice\":\"B\",\"content\":\"no\",\"is_correct\":false}]}]]}")
                .getAsJsonObject());
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebPageIntentBuilder(host).setHandler(DefaultWebViewListener.class).setUrl(backend.url() + "tp-camp").build())
                .setup().get();
        // The page's first content child is bound to its generated binding so the test can reach
        // the raw WebView whose client receives the link.
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(
                ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).webView.getRawWebView();
        // True means the client handled the link natively. The clip URI is encoded so its own
        // colons and slashes stay inside the url parameter.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "learnapp.native.app://video?type=dialog&videoId=v1&url=" + Uri.encode(clip.toURI().toString())));
        VideoPlayerDialog dialog = (VideoPlayerDialog) ShadowDialog.getLatestDialog();
        // A one-element array lets the Kotlin lambda below write the total it receives.
        long[] duration = {0};
        // From Java, each Kotlin lambda must return Unit.INSTANCE.
        dialog.configureListeners(l -> {
            l.onProgress((position, total) -> { duration[0] = total; return Unit.INSTANCE; });
            return Unit.INSTANCE;
        });

        // A total of 1000 ms shows the player has loaded the clip, so the watermark view is
        // expected to be filled by then.
        await(() -> duration[0] == 1000);
        assertEquals("viewer", ((TextView) dialog.findViewById(ResourceIds.video_player_view_watermark)).getText().toString());
        // Robolectric's audio track never advances, so the player's ticks at 100 and 400 ms (either side
        // of the question at 300 ms) are sent to the controller as the player sends them.
        PlayerControllerView controller = dialog.findViewById(ResourceIds.video_player_controller_view);
        controller.onProgress(100, 1000);
        controller.onProgress(400, 1000);
        dialog.findViewById(ResourceIds.forbidden_cover_jump_btn).performClick();
        View answer = dialog.findViewById(ResourceIds.answer_1);
        // The answer row joins the choice letter and its content with a dot, so "A" and "yes" give
        // "A.yes".
        assertEquals("A.yes", ((TextView) answer).getText().toString());
        answer.performClick();
        // The continue button appears only after work posted to the looper, hence the wait rather
        // than an immediate click.
        await(() -> dialog.findViewById(ResourceIds.question_continue_button).getVisibility() == View.VISIBLE);
        dialog.findViewById(ResourceIds.question_continue_button).performClick();
        // The answer is sent asynchronously, so the test polls the backend until user "viewer" has
        // at least one stored answer.
        await(() -> !backend.part(MediaEndpoints.class).answers("viewer").isEmpty());
        // Choice A is the first entry in q1's choices, so it is sent as choice_index 0.
        assertEquals("{\"question_id\":\"q1\",\"choice_index\":0}", backend.part(MediaEndpoints.class).answers("viewer").get(0).toString());

        dialog.findViewById(ResourceIds.video_dialog_iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    /** A speed row tapped before the list's next layout pass (right after a pick) is ignored instead of crashing. */
    @Test
    public void aSpeedTapBeforeTheListIsLaidOutAgainIsIgnored() {
        // The controller is shown alone as the activity's content, without a dialog or a player.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerControllerView controller = new PlayerControllerView(host);
        host.setContentView(controller);
        float[] picked = {0};
        controller.setSpeedChangeCallBack(speed -> { picked[0] = speed; return Unit.INSTANCE; });
        // Idling after showing the container lets the RecyclerView lay out its rows, so getChildAt
        // returns real rows.
        controller.showSpeedContainer();
        ShadowLooper.idleMainLooper();
        RecyclerView speeds = controller.getControllerViewBinding().tpBaseMediaSpeedRecyclerView;
        // The second row picks 0.75.
        speeds.getChildAt(1).performClick();
        assertEquals(0.75f, picked[0], 0f);
        // The container is reopened without idling, so the tap on the first row lands before the
        // next layout pass and picked must stay 0.75.
        controller.showSpeedContainer();
        speeds.getChildAt(0).performClick();
        assertEquals(0.75f, picked[0], 0f);
    }
}
