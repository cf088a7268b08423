package com.solvilix.biz.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.misc.activity.DebugActivity;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.link.ExternalLinkManager;
import com.solvilix.biz.web.handler.pdf.PdfPreviewActivity;
import com.solvilix.biz.web.snapshot.WebViewSnapshotActivity;
import com.solvilix.lib.webview.BayWebView;
import com.solvilix.school.settings.OtherSettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.res3.ViewIds;
import backend.Backend;
import backend.CheckinEndpoints;
import backend.UserEndpoints;
import okhttp3.Cookie;

/** The JS bridges of a web page that the app opens with its default listener. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    private SolvilixWebPageActivity page;
    /** An 8x8 PNG as a data URL. */
    private static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAYAAADED76LAAAAEUlEQVR4nGNgaGD4jxePDAUAE0dfwVo03TEAAAAASUVORK5CYII=";

    private WebView openPage() throws Exception {
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test",
                Build.MANUFACTURER, Build.MODEL, "4.8");
        Intent intent = new WebPageIntentBuilder(RuntimeEnvironment.getApplication())
                .setHandler(DefaultWebViewListener.class).setUrl(Backend.shared().url() + "/feedback").build();
        page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        return (WebView) BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0)).webView.getRawWebView();
    }

    private boolean load(WebView webView, String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /** Hosts on the server's whitelist (fetched at the start) or added by a page open in the app; others ask first. */
    @Test
    public void linksOutsideTheWhitelistAskBeforeLeaving() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ExternalLinkManager.getInstance(app).fetchWhiteList(); // as AppCoreModule does at the start (once a day)
        String served = Backend.shared().url() + "event"; // this server is on its own list
        assertNotNull(SignInTest.await(() -> ExternalLinkManager.getInstance(app).shouldOpenExternally(served) ? null : Boolean.TRUE));
        WebView webView = openPage();

        assertTrue(load(webView, "solvilix.native.app://webview/add_whitelist_host?url=" + Uri.encode("https://partner.example")));
        load(webView, "https://partner.example/event");
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(load(webView, "https://elsewhere.example/event"));
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("https://elsewhere.example/event", SignInTest.next(page).getDataString());
    }

    /**
     * The calendar bridge asks for the calendar permissions and, refused, tells the page which events
     * it could not add. (With them granted it writes to the phone's calendar provider, which Robolectric lacks.)
     */
    @Test
    public void calendarBridgeAsksForThePermissionAndReportsARefusal() throws Exception {
        WebView webView = openPage();
        String events = "[{\"title\":\"Mock exam\",\"startTime\":\"2027-01-09 09:00\",\"endTime\":\"2027-01-09 11:00\","
                + "\"androidRemindType\":\"alert\",\"remindOffsetMin\":30}]";

        assertTrue(load(webView, "solvilix.native.app://calendar_event/add?data=" + Uri.encode(events)));
        String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_CALENDAR, asked[0]);
        page.onRequestPermissionsResult(0x88, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("window.nativeBridge&&window.nativeBridge.onCalEventsAdded(1,\"[{\\\"title\\\":\\\"Mock exam\\\",\\\"message\\\":\\\"无权限\\\"}]\")",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    /** A calendar link without its events tells the page that adding failed. */
    @Test
    public void calendarBridgeReportsALinkWithoutEvents() throws Exception {
        WebView webView = openPage();
        assertTrue(load(webView, "solvilix.native.app://calendar_event/add"));
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("window.nativeBridge&&window.nativeBridge.onCalEventsAdded(1,"));
    }

    /** The PDF bridge opens the preview screen for the page's file; also its viewer's file provider. */
    @Test
    public void pdfLinkOpensThePreviewScreen() throws Exception {
        WebView webView = openPage();
        String pdf = Backend.shared().url() + "files/guide.pdf";

        assertTrue(load(webView, "solvilix.native.app://pdf/preview?title=Guide&url=" + Uri.encode(pdf)));
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(PdfPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(pdf, preview.getStringExtra("KEY_INTENT_URL"));
        PdfPreviewActivity screen = Robolectric.buildActivity(PdfPreviewActivity.class, preview).setup().get();
        assertEquals("Guide", screen.getTitle().toString());
        assertNotNull(screen.findViewById(app.res3.ViewIds.content_rv));
        // The downloaded file goes to a viewer by a content URI of the authority that openPdfFile asks for (here the
        // screen stops before that: its page rendering needs PdfRenderer's native code, which Robolectric lacks).
        File saved = new File(StorageUtils.getPublicDir(8), "guide.pdf");
        Uri shared = FileProvider.getUriForFile(screen, screen.getPackageName() + ".webview.fileprovider", saved);
        assertEquals("content://com.solvilix.school.webview.fileprovider/webview_pdf/cache/solvilix/guide.pdf", shared.toString());
    }

    /** Capturing another page opens the snapshot screen, which loads that page. */
    @Test
    public void captureUrlOpensTheSnapshotScreenOnThatPage() throws Exception {
        WebView webView = openPage();
        String poster = Backend.shared().url() + "web/poster";

        assertTrue(load(webView, "solvilix.native.app://webview/capture_url/save_to_album?width=375&height=667&url="
                + Uri.encode(poster)));
        WebViewSnapshotActivity snapshot = SignInTest.open(shadowOf(page).getNextStartedActivityForResult().intent,
                WebViewSnapshotActivity.class);
        BayWebView snapshotView = snapshot.findViewById(ViewIds.biz_webview_snapshot_webview);
        assertEquals(poster, shadowOf((WebView) snapshotView.getRawWebView()).getLastLoadedUrl());
    }

    /** The snapshot screen's picture of the other page goes to the album, and the page is told so. */
    @Test
    public void captureUrlSavesTheSnapshotToTheAlbumAndTellsThePage() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebView webView = openPage();
        assertTrue(load(webView, "solvilix.native.app://webview/capture_url/save_to_album?width=375&height=667&url="
                + Uri.encode(Backend.shared().url() + "web/poster")));
        Intent snapshot = shadowOf(page).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("snapshot", ".png");
        Files.write(picture.toPath(), android.util.Base64.decode(PNG.substring(PNG.indexOf(',') + 1), 0));

        shadowOf(page).receiveResult(snapshot, 200,
                new Intent().putExtra(WebViewSnapshotActivity.RESULT_INTENT_SUCCESS_FILE_PATH, picture.getAbsolutePath()));
        assertEquals("if (window.nativeBridge && window.nativeBridge.onWebViewCaptureSaveToAlbum) window.nativeBridge.onWebViewCaptureSaveToAlbum(0, \"\")",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    /** The debug screen's web panel opens the bridge test page at the address its setting names. */
    @Test
    public void debugPanelOpensTheProtocolPageFromItsSetting() throws Exception {
        System.setProperty("solvilix.web_debug_protocols_url", Backend.shared().url() + "debug/home");
        // The staff user's debug row of the other settings screen.
        OtherSettingActivity other = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        other.findViewById(ViewIds.debug_container).performClick();
        DebugActivity debug = SignInTest.open(SignInTest.next(other), DebugActivity.class);

        debug.findViewById(ViewIds.wv_debug_switch).performClick();
        assertTrue(WebConfig.isDebugWebView(debug));
        debug.findViewById(ViewIds.debug_webview_protocols).performClick();
        Intent protocols = shadowOf(debug).getNextStartedActivity();
        assertEquals(Backend.shared().url() + "debug/home", protocols.getStringExtra("url"));
        assertFalse(protocols.getStringExtra("url").contains("10.10."));
    }

    /** The speech bridge records from the microphone (Robolectric's) and tells the page it started. */
    @Test
    public void speechBridgeStartsRecording() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        WebView webView = openPage();

        assertTrue(load(webView, "solvilix.native.app://hivoice/start?oss=" + Uri.encode("{\"mediaCode\":\"speech\"}")
                + "&hivoice=" + Uri.encode("{}")));
        assertEquals("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onRecordStart&&window.bayHivoiceRecorder.onRecordStart()",
                SignInTest.await(() -> shadowOf(webView).getLastEvaluatedJavascript()));
        assertTrue(load(webView, "solvilix.native.app://hivoice/cancel"));
    }

    /** The record bridge has the recording scored by the speech scoring service (the stand-in) and hands the page its score. */
    @Test
    @org.robolectric.annotation.Config(shadows = Microphone.class)
    public void recordBridgeHasTheRecordingScored() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        WebView webView = openPage();

        assertTrue(load(webView, "solvilix.native.app://hivoice/start?oss=" + Uri.encode("{\"mediaCode\":\"speech\"}") + "&hivoice="
                + Uri.encode("{\"header\":{\"appkey\":\"k\",\"session-id\":\"s\"},\"body\":{\"text\":\"I read four words\"}}")));
        assertTrue(load(webView, "solvilix.native.app://hivoice/finish"));
        String js = "";
        for (int i = 0; i < 1000 && !js.contains("onEvaluate"); i++) { // task by task: the oss upload's answer comes too
            if (!shadowOf(android.os.Looper.getMainLooper()).isIdle()) {
                shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
            }
            js = String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
        }
        assertTrue(js, js.contains("onEvaluateSucceed('"));
        String result = js.substring(js.indexOf("onEvaluateSucceed('") + 19, js.lastIndexOf("')")).replace("\\n", "");
        // 1.28 s of voiced frames of the 1.6 s that four words need.
        assertEquals(80f, com.google.gson.JsonParser.parseString(new String(android.util.Base64.decode(result, 0)))
                .getAsJsonObject().get("score").getAsFloat(), 0.01f);
    }

    /** Robolectric's recorder writes nothing: this one leaves what an AAC encoder would, 1.28 s of voice and 0.64 s of silence. */
    @org.robolectric.annotation.Implements(android.media.MediaRecorder.class)
    public static class Microphone extends org.robolectric.shadows.ShadowMediaRecorder {
        @org.robolectric.annotation.Implementation
        protected void stop() {
            super.stop();
            ByteBuffer adts = ByteBuffer.allocate(20 * 100 + 10 * 10);
            for (int i = 0; i < 30; i++) {
                int length = i < 20 ? 100 : 10; // ADTS header: AAC LC, 16 kHz, mono, frame length
                adts.put(new byte[] {(byte) 0xff, (byte) 0xf1, 0x60, (byte) (0x40 | length >> 11), (byte) (length >> 3),
                        (byte) ((length & 7) << 5 | 0x1f), (byte) 0xfc}).put(new byte[length - 7]);
            }
            try {
                Files.write(new File(getOutputPath()).toPath(), adts.array());
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A recording cancelled before the recorder took any sound (its stop then fails, as Android's does) ends quietly. */
    @Test
    @org.robolectric.annotation.Config(shadows = SilentMicrophone.class)
    public void recordBridgeCancelsARecordingThatHasNoSoundYet() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        WebView webView = openPage();
        assertTrue(load(webView, "solvilix.native.app://hivoice/start?oss=" + Uri.encode("{\"mediaCode\":\"speech\"}")
                + "&hivoice=" + Uri.encode("{}")));

        assertTrue(load(webView, "solvilix.native.app://hivoice/cancel"));
    }

    /** Android's recorder throws from stop when it has no valid data yet. */
    @org.robolectric.annotation.Implements(android.media.MediaRecorder.class)
    public static class SilentMicrophone extends org.robolectric.shadows.ShadowMediaRecorder {
        @org.robolectric.annotation.Implementation
        protected void stop() {
            super.stop();
            throw new RuntimeException("stop failed.");
        }
    }

    /** Without the microphone, the record bridge first shows the page's reason, then asks for it. */
    @Test
    public void recordBridgeExplainsTheMicrophoneBeforeAskingForIt() throws Exception {
        WebView webView = openPage();

        assertTrue(load(webView, "solvilix.native.app://hivoice/start?recorder="
                + Uri.encode("{\"permissionExplainMessage\":\"朗读需要录下你的声音\"}")
                + "&oss=" + Uri.encode("{\"mediaCode\":\"speech\"}") + "&hivoice=" + Uri.encode("{}")));
        android.app.Dialog explain = ShadowDialog.getLatestDialog();
        assertEquals("朗读需要录下你的声音",
                ((TextView) explain.findViewById(ViewIds.tv_permission_message)).getText().toString());
        explain.findViewById(ViewIds.btn_permission_confirm).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** A page that fails to load is covered by the web view's error page, whose refresh loads the page again. */
    @Test
    public void aPageThatFailsToLoadShowsTheErrorPageWhichReloads() throws Exception {
        WebView webView = openPage();

        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", webView.getUrl());
        View refresh = page.findViewById(ViewIds.tv_refresh);
        assertTrue(refresh.isShown());
        refresh.performClick();
        assertEquals(Backend.shared().url() + "/feedback", shadowOf(webView).getLastLoadedUrl());
    }

    /** The page's sign-out link (SessionListener, which the account part registers) signs the user out on the server. */
    @Test
    public void logoutLinkSignsTheUserOut() throws Exception {
        Backend backend = Backend.shared();
        String token = backend.part(UserEndpoints.class).signIn("leaving@school.test");
        PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).add(URI.create(backend.url()), new SBCookie(
                new Cookie.Builder().name(Backend.AUTH_COOKIE).value(token).domain("127.0.0.1").path("/").build()));
        WebView webView = openPage();

        assertTrue(load(webView, "solvilix.native.app://account/logout"));
        assertNotNull(SignInTest.await(() -> status(token) == 401 ? Boolean.TRUE : null));
        PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).removeAll(); // the store outlives this test's application
    }

    private static int status(String token) {
        try {
            HttpURLConnection check = (HttpURLConnection) new URL(Backend.shared().url() + "uc/checkin/status").openConnection();
            check.setRequestProperty("Cookie", Backend.AUTH_COOKIE + "=" + token);
            return check.getResponseCode();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The external-app bridge opens another app by the link the page gives (scheme and host). */
    @Test
    public void externalAppBridgeOpensTheLinkedApp() throws Exception {
        WebView webView = openPage();

        assertTrue(load(webView, "solvilix.native.app://external/app/open?link=" + Uri.encode("reader://book/42")
                + "&market=" + Uri.encode("market://details?id=com.example.reader")));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("reader://book", opened.getDataString());
    }

    /** Mi deep links: on the Xiaomi channel (read from the APK's signing block) a store link opens the store's deep link. */
    @Test
    public void marketLinkOnTheXiaomiChannelOpensTheStoresDeepLink() throws Exception {
        WebView webView = openPage();
        byte[] value = "{\"channel\":\"xiaomi\"}".getBytes(StandardCharsets.UTF_8);
        long size = 12 + value.length + 24;
        ByteBuffer apk = ByteBuffer.allocate((int) size + 8 + 22).order(ByteOrder.LITTLE_ENDIAN);
        apk.putLong(size).putLong(4 + value.length).putInt(0x71777777).put(value).putLong(size)
                .putLong(0x20676953204b5041L).putLong(0x3234206b636f6c42L) // "APK Sig Block 42"
                .putInt(0x06054b50).putLong(0).putInt(0).putInt((int) size + 8).putShort((short) 0);
        File file = File.createTempFile("channel", ".apk");
        Files.write(file.toPath(), apk.array());
        ApplicationInfo info = page.getApplicationInfo();
        String sourceDir = info.sourceDir;
        info.sourceDir = file.getPath();
        try {
            assertTrue(load(webView, "market://details?id=com.solvilix.listen&ref=school"));
            Intent opened = null;
            for (int i = 0; i < 50 && (opened = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("mimarket://details?id=com.solvilix.listen&ref=" + page.getPackageName() + "&detailStyle=1",
                    opened.getDataString());
        } finally {
            info.sourceDir = sourceDir;
        }
    }

    /** The feedback page asks for a log key (FeedbackListener, added at start); the logs go up under it. */
    @Test
    public void feedbackPageGetsALogKeyAndTheLogsAreUploadedUnderIt() throws Exception {
        SignInTest.signedIn("feedback@school.test");
        WebView webView = openPage();

        assertTrue(load(webView, "sample.native.app://words/redirect/feedback/log_media_key"));
        String js = SignInTest.await(() -> shadowOf(webView).getLastEvaluatedJavascript());
        String key = js.substring(js.indexOf("onAppGetMediaKey('") + 18, js.indexOf("')"));
        assertTrue(key, key.startsWith("feedback-log-"));
        backend.PlatformEndpoints logs = Backend.shared().part(backend.PlatformEndpoints.class);
        assertNotNull(SignInTest.await(() -> logs.logObject(key)));
    }

    /** The shortcut bridge pins the page's link to the launcher with its icon, then shows the tip. */
    @Test
    public void shortcutBridgePinsThePagesLinkAndShowsTheTip() throws Exception {
        WebView webView = openPage();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        String icon = "data:image/png;base64," + android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP);
        assertTrue(load(webView, "solvilix.native.app://shortcut/add?url=" + Uri.encode("https://web.school-app.example/words")
                + "&appName=Words&appId=words&showTip=true&appIcon=" + Uri.encode(icon)));
        android.content.pm.ShortcutManager shortcuts = page.getSystemService(android.content.pm.ShortcutManager.class);
        android.content.pm.ShortcutInfo pinned = SignInTest.await(() ->
                shortcuts.getPinnedShortcuts().isEmpty() ? null : shortcuts.getPinnedShortcuts().get(0));
        assertEquals("words", pinned.getId());
        assertEquals("https://web.school-app.example/words", pinned.getIntent().getDataString());
        android.widget.TextView tip = ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_tip_info);
        assertTrue(tip.getText().toString().contains("创建桌面快捷方式"));
    }

    /** The video bridge loads the page to record in a second web view under a countdown that the user can cancel. */
    @Test
    public void videoRecordingBridgeLoadsThePageUnderACountdown() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebView webView = openPage();
        String recorded = Backend.shared().url() + "web/poster";
        assertTrue(load(webView, "solvilix.native.app://video/create?estimated_time=3&url=" + Uri.encode(recorded)));
        BayWebView snapshot = page.findViewById(ViewIds.snapshot_webview);
        assertEquals(recorded, shadowOf((WebView) snapshot.getRawWebView()).getLastLoadedUrl());
        android.view.View countdown = page.findViewById(ViewIds.progress_container);
        assertEquals(android.view.View.VISIBLE, countdown.getVisibility());
        page.findViewById(ViewIds.cancel).performClick();
        assertEquals(android.view.View.GONE, countdown.getVisibility());
        assertEquals("window.nativeBridge && window.nativeBridge.onVideoComposed(\"视频生成已取消\", -1)", shadowOf(webView).getLastEvaluatedJavascript());
    }

    /** The recorded page itself can cancel the recording, which ends the countdown. */
    @Test
    public void theRecordedPageCancelsTheVideoRecording() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebView webView = openPage();
        assertTrue(load(webView, "solvilix.native.app://video/create?estimated_time=3&url=" + Uri.encode(Backend.shared().url() + "web/poster")));
        WebView recorded = (WebView) ((BayWebView) page.findViewById(ViewIds.snapshot_webview)).getRawWebView();
        android.view.View countdown = page.findViewById(ViewIds.progress_container);
        assertEquals(android.view.View.VISIBLE, countdown.getVisibility());

        assertTrue(load(recorded, "solvilix.native.app://video/create/cancel"));
        assertEquals(android.view.View.GONE, countdown.getVisibility());
    }

    /** A page asks for the WeChat user's code; WeChat's answer through WXEntryActivity goes back to the page. */
    @Test
    public void oauthUserInfoLinkHandsTheWechatCodeToThePage() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature(app.share2.WebShareTest.WECHAT_CERTIFICATE)};
        shadowOf(application.getPackageManager()).installPackage(wechat);
        WebView webView = openPage();
        assertTrue(load(webView, "solvilix.native.app://oauth/user_info?channel=wechat"));

        Intent toWechat = SignInTest.await(() -> shadowOf(application).getNextStartedActivity());
        com.tencent.mm.opensdk.modelmsg.SendAuth.Req req = new com.tencent.mm.opensdk.modelmsg.SendAuth.Req(toWechat.getExtras());
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-page-1";
        resp.transaction = req.transaction;
        Robolectric.buildActivity(com.solvilix.school.wxapi.WXEntryActivity.class,
                com.solvilix.biz.payment.WechatPayCallbackTest.fromWechat(application, com.solvilix.school.wxapi.WXEntryActivity.class, resp)).setup();
        assertEquals("window.updateOAuthUserInfo(\"wx-code-page-1\")",
                SignInTest.await(() -> shadowOf(webView).getLastEvaluatedJavascript()));
    }

    /** The share bridge's page callbacks fill its share info, which starts empty, without throwing. */
    @Test
    public void shareBridgeTakesThePagesShareSettings() {
        ShareHelper.JSObject bridge = new ShareHelper().new JSObject();
        bridge.fetchShareTitle("Guide");
        bridge.fetchShareChannels("weibo,qzone");
    }

    /** A dialog that a page opens through window.bayui tells the page the button the user tapped. */
    @Test
    public void uiBridgeDialogTellsThePageItsButton() throws Exception {
        WebView webView = openPage();
        new com.solvilix.biz.web.ui.UiJsObject(BizLayoutDefaultWebViewBinding.bind(((ViewGroup) page.findViewById(
                android.R.id.content)).getChildAt(0)).webView).showDialogWithPositiveButton("Saved", "Your answer is saved", "OK");
        ShadowLooper.idleMainLooper();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("window.bayui.onDialogPositiveClicked&&window.bayui.onDialogPositiveClicked()",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    /** A pay page asks the pad-pay bridge (WebViewConfig's global) which payments this device has; none here. */
    @Test
    public void payPageLearnsWhichPaymentAppsTheDeviceHas() throws Exception {
        WebView webView = openPage();
        Object bridge = shadowOf(webView).getJavascriptInterface("messageHandlers");
        bridge.getClass().getMethod("callReceiveDeviceInfoFunc").invoke(bridge);
        ShadowLooper.idleMainLooper();
        assertEquals("receiveDeviceInfo({\"isPad\":false,\"isWechatInstalled\":false,\"isAlipayInstalled\":false})",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    /**
     * A page's WeChat share that carries award_coins earns the user a coin (AwardShareHelper, in the
     * share bridge), also when the page screen was recreated while WeChat was in front.
     */
    @Test
    public void awardedShareEarnsACoinAfterThePageIsRecreated() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Backend backend = com.solvilix.biz.payment.PaymentTestSession.signIn(application, "award-sharer");
        checkin3.CheckinApiService.getInstance(application).checkIn(application).toBlocking().single(); // coins go to checked-in days
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature(app.share2.WebShareTest.WECHAT_CERTIFICATE)};
        shadowOf(application.getPackageManager()).installPackage(wechat);
        org.robolectric.android.controller.ActivityController<SolvilixWebPageActivity> controller = Robolectric.buildActivity(
                SolvilixWebPageActivity.class, new WebPageIntentBuilder(application).setHandler(DefaultWebViewListener.class)
                        .setUrl(backend.url() + "event").build()).setup();
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(((ViewGroup) controller.get()
                .findViewById(android.R.id.content)).getChildAt(0)).webView.getRawWebView();

        assertTrue(load(webView, "solvilix.native.app://share/wechat_friends/link?title=Event&desc=Join&award_coins=true&shareurl="
                + Uri.encode("https://web.school-app.example/event/42") + "&thumburl=" + Uri.encode(PNG)));
        Intent toWechat = SignInTest.await(() -> shadowOf(application).getNextStartedActivity());
        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req(toWechat.getExtras());
        controller.recreate(); // the system dropped the page screen while WeChat was open
        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp();
        resp.errCode = 0;
        resp.transaction = req.transaction;
        Robolectric.buildActivity(com.solvilix.school.wxapi.WXEntryActivity.class,
                com.solvilix.biz.payment.WechatPayCallbackTest.fromWechat(application, com.solvilix.school.wxapi.WXEntryActivity.class, resp)).setup();
        ShadowLooper.idleMainLooper();
        CheckinEndpoints checkins = backend.part(CheckinEndpoints.class);
        assertEquals(Integer.valueOf(1), SignInTest.await(() -> checkins.coins("award-sharer") > 0 ? checkins.coins("award-sharer") : null));
    }

    /** A share that carries award_coins and succeeds, with no recreate between, shows its success. */
    @Test
    public void awardedShareShowsItsSuccess() throws Exception {
        openPage();
        app.share.award.AwardShareHelper award = new app.share.award.AwardShareHelper(page);
        award.parseAwardParam("solvilix.native.app://share/wechat_friends/link?title=Event&award_coins=true");
        award.onShareSucceeded("wechat_friends");
        assertEquals("分享成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
