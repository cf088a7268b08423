package app.share2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.school.wxapi.WXEntryActivity;
import com.solvilix.biz.payment.WechatPayCallbackTest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WebShareTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    /** WeChat's signing certificate, which the open SDK checks the installed WeChat against. */
    public static final String WECHAT_CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302"
            + "383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355"
            + "040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564"
            + "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f"
            + "706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17"
            + "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f"
            + "6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f"
            + "6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e742047"
            + "75616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e06035504"
            + "03130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13"
            + "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859"
            + "e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c37355"
            + "0ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c"
            + "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad"
            + "341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e"
            + "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** The event page as the start opens it (NetworkModule sets the user agent first). */
    private static ActivityController<SolvilixWebPageActivity> eventPage(Application app) throws Exception {
        // Runs before buildActivity so the user agent exists when the activity is set up, matching
        // the app's start order.
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test",
                Build.MANUFACTURER, Build.MODEL, "4.8");
        // setup() takes the activity through create, start and resume, so the WebView and its
        // client exist when the controller is returned.
        return Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebPageIntentBuilder(app).setHandler(DefaultWebViewListener.class)
                        .setUrl(Backend.shared().url() + "/event").build()).setup();
    }

    private static WebView webViewOf(SolvilixWebPageActivity page) {
        // The content view's first child is the default web-view layout. Binding it gives the
        // wrapper whose getRawWebView is the android WebView that the shadow calls need.
        return (WebView) BizLayoutDefaultWebViewBinding.bind(((ViewGroup) page.findViewById(
                android.R.id.content)).getChildAt(0)).webView.getRawWebView();
    }

    @Test
    public void aPagesWechatLinkShareGoesToWechatAndItsAnswerBackToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // WeChat is on the phone.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature(WECHAT_CERTIFICATE)};
        // A package named com.tencent.mm carrying this signature makes WeChat look installed to
        // the package manager.
        shadowOf(app.getPackageManager()).installPackage(wechat);

        SolvilixWebPageActivity page = eventPage(app).get();
        WebView webView = webViewOf(page);

        // The page asks to share a link with a WeChat friend.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG, base64-encoded into a data URI, gives the share an inline thumbnail.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String thumb = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        String link = "https://web.school-app.example/event/42";
        // A true return means the client claimed the native share URL. The link and thumb are
        // URI-encoded because they sit inside query parameters.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://share/wechat_friends/link?title=Event&desc=Join&shareurl="
                        + Uri.encode(link) + "&thumburl=" + Uri.encode(thumb)));
        Intent toWechat = null;
        // The intent to WeChat is started asynchronously, so this polls up to 50 times at 100 ms
        // and runs the main looper between tries. The assignment inside the condition keeps the
        // last result.
        for (int i = 0; i < 50 && (toWechat = shadowOf(app).getNextStartedActivity()) == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(toWechat);
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        // Rebuilds the SDK request from the intent's extras so the scene and web-page URL that
        // were sent can be read back.
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWechat.getExtras());
        // WXSceneSession is the friend-chat scene, selected by wechat_friends in the URL.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        // WeChat answers through the app's WXEntryActivity: shared.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = SendMessageToWX.Resp.ErrCode.ERR_OK;
        // Copies the request's transaction into the response, as a reply from WeChat would carry
        // it.
        resp.transaction = req.transaction;
        // fromWechat builds the intent WeChat would send to WXEntryActivity, and setting the
        // activity up delivers it.
        Robolectric.buildActivity(WXEntryActivity.class, WechatPayCallbackTest.fromWechat(app, WXEntryActivity.class, resp)).setup();
        ShadowLooper.idleMainLooper();
        // The page gets onAppShared with the channel name, code 0 for ERR_OK, and a message. Each
        // part of the call is guarded by checks that nativeBridge and the function exist.
        assertEquals("window.nativeBridge&&window.nativeBridge.onAppShared&&window.nativeBridge.onAppShared(\"wechat_friends\",0,\"分享成功\")",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    /** A capture link with a missing or decimal size is handled instead of throwing out of the page. */
    @Test
    public void aPagesCaptureWithAMissingOrDecimalSizeDoesNotCrash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SolvilixWebPageActivity page = eventPage(app).get();
        WebView webView = webViewOf(page);
        // A capture_region with no height must still be claimed by the client without throwing.
        // Nothing else is checked for it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://share/wechat_friends/capture_region?x=0&y=0&width=100"));
        // A decimal width captures the other page whole, as a missing size does.
        String poster = Backend.shared().url() + "web/poster";
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://share/wechat_friends/capture_url?width=375.5&height=667&url=" + Uri.encode(poster)));
        // The capture_url case starts the snapshot activity for a result. Its intent carries the
        // poster URL and the width.
        Intent snapshot = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(poster, snapshot.getStringExtra("INTENT_SNAPSHOT_URL"));
        // A width of 375.5 is not an integer and arrives as -1, the whole-page value.
        assertEquals(-1, snapshot.getIntExtra("INTENT_WEBVIEW_WIDTH", 0));
    }

    @Test
    public void aPagesWeiboShareGoesToTheWeiboSdkWhichFindsNoWeibo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SolvilixWebPageActivity page = eventPage(app).get();
        WebView webView = webViewOf(page);
        // No Weibo package is installed in this test, so the Weibo SDK finds none.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://share/weibo/default?content=Join&shareurl=" + Uri.encode("https://web.school-app.example/event/42")));
        // The Weibo SDK's session (WeiboSdkProvider) finds no Weibo app and the page is told so.
        assertEquals("window.nativeBridge&&window.nativeBridge.onAppShared&&window.nativeBridge.onAppShared(\"weibo\",3,\"应用未安装\")",
                shadowOf(webView).getLastEvaluatedJavascript());
        // Besides the page callback with code 3, the user is shown a toast.
        assertEquals("请先安装微博", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPagesWeiboImageShareHandsTheDownloadedImageOverThroughTheSharingFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SolvilixWebPageActivity page = eventPage(app).get();
        WebView webView = webViewOf(page);
        // Stores a 64-byte file on the backend and gets its URL, so the image download has
        // something to fetch.
        String image = Backend.shared().part(backend.GrammyVideoEndpoints.class).putFile("poster.png", new byte[64]);
        // The images share takes its arguments as one JSON object in the data parameter, with
        // imgurls as an array of URLs.
        String data = "{\"content\":\"Join\",\"shareurl\":\"https://web.school-app.example/event/42\",\"imgurls\":[\"" + image + "\"]}";
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://share/weibo/images?data=" + Uri.encode(data)));
        // The image is saved and given a content URI of the sharing provider; then the Weibo SDK finds no Weibo.
        String told = "window.nativeBridge&&window.nativeBridge.onAppShared&&window.nativeBridge.onAppShared(\"weibo\",3,\"应用未安装\")";
        // The download and the file-provider hand-off finish later, so this polls up to 100 times
        // at 50 ms for the callback.
        for (int i = 0; i < 100 && !told.equals(shadowOf(webView).getLastEvaluatedJavascript()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(told, shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void aPagesUniversalShareOpensTheChooserAndTellsThePageTheAppPicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SolvilixWebPageActivity> controller = eventPage(app);
        WebView webView = webViewOf(controller.get());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://share/universal/text?text=Join%20us%20&url=" + Uri.encode("https://web.school-app.example/event/42")));
        // The chooser is started synchronously, so no polling is needed. Its EXTRA_INTENT holds
        // the SEND intent.
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The decoded text "Join us " keeps its trailing space, and the URL follows it in
        // EXTRA_TEXT.
        assertEquals("Join us https://web.school-app.example/event/42", send.getStringExtra(Intent.EXTRA_TEXT));

        // The chooser covers the page (stopped); the user picks an app and the system reports it.
        controller.pause().stop();
        // The chooser carries a result IntentSender. Firing it with EXTRA_CHOSEN_COMPONENT is how
        // the system reports the user's pick.
        IntentSender picked = (IntentSender) chooser.getExtras().get("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER");
        picked.sendIntent(app, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.example.notes", "com.example.notes.Share")), null, null);
        ShadowLooper.idleMainLooper();
        // Only the picked package name reaches the page, not the activity class.
        assertEquals("window.nativeBridge&&window.nativeBridge.onAppUniversalShareChannelSelected&&window.nativeBridge.onAppUniversalShareChannelSelected(\"com.example.notes\")",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    /** A page closed while the chooser covered it no longer hears the app picked. */
    @Test
    public void aPageClosedUnderTheChooserNoLongerHearsTheAppPicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SolvilixWebPageActivity> controller = eventPage(app);
        WebView webView = webViewOf(controller.get());
        // The page is taken all the way through destroy before the pick arrives.
        controller.pause().stop().destroy();
        // sendBroadcastSync delivers to registered receivers on this thread before it returns, so
        // the check right after needs no looper idling.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent(
                "com.solvilix.biz.sharing.action.share.universal.select_channel").putExtra("KEY_PACKAGE_NAME", "com.example.notes"));
        // null means no JavaScript was evaluated on this WebView at all.
        assertEquals(null, shadowOf(webView).getLastEvaluatedJavascript());
    }
}
