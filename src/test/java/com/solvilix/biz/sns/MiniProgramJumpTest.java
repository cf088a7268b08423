/*
 * Tests a web page's mini-program link and the reply that comes back. The first test installs a
 * fake package with the messaging app's package name and certificate. It registers a content
 * provider at the SDK's authority that records the selection arguments of any query, then has the
 * page whitelist its host and follow the link. The recorded arguments must include the app id and
 * the decoded path. The second builds the entry activity from a launch response and expects it to
 * close.
 */
package com.solvilix.biz.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;

import com.solvilix.biz.payment.WechatPayCallbackTest;
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.school.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.share2.WebShareTest;
import backend.Backend;

/** A page's mini-program link opens the WeChat mini program (MiniProgramLinkHandler, MiniProgramJumpHelper). */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramJumpTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    /** WeChat's side of the open SDK: it takes the mini-program launch as a query on its provider. */
    public static class Wechat extends ContentProvider {
        /**
         * Static so the test can read what the provider received; it holds the arguments of the
         * latest query and stays null until one arrives.
         */
        static List<String> launched;
        @Override public boolean onCreate() { return true; }
        /**
         * Records the selection arguments, where the launch data arrives, and returns no cursor.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
            launched = Arrays.asList(args);
            return null;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aPagesMiniProgramLinkLaunchesItInWechat() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installed with the same certificate the share test uses, so the SDK sees an installed
        // app with that signature.
        wechat.signatures = new Signature[] {new Signature(WebShareTest.WECHAT_CERTIFICATE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Registers the recording provider under the authority the open SDK queries.
        Robolectric.setupContentProvider(Wechat.class, "com.tencent.mm.sdk.comm.provider");

        SolvilixWebPageActivity page = WritingTrainingTest.page();
        // The page first lets its own host be opened in the app (else links to it ask to leave the app).
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://webview/add_whitelist_host?url=www.learning-app.example"));
        // The path parameter is URL-encoded in the link; the check below expects it decoded to
        // "pages/course?id=7".
        assertTrue(WritingTrainingTest.follow(page,
                "https://www.learning-app.example/web/oiwxmp?open_id=gh_school&open_type=0&path=pages%2Fcourse%3Fid%3D7&bind_wechat=false"));
        assertTrue(Wechat.launched.contains("gh_school"));
        assertTrue(Wechat.launched.contains("pages/course?id=7"));
    }

    /** WeChat's answer to a launch carries no transaction (the launch sent none); the entry screen just closes. */
    @Test
    public void wechatsAnswerToTheLaunchClosesTheEntryScreen() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature(WebShareTest.WECHAT_CERTIFICATE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // A launch response with only extMsg set; fromWechat wraps it in an intent addressed to
        // WXEntryActivity.
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "back";
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, WechatPayCallbackTest.fromWechat(
                RuntimeEnvironment.getApplication(), WXEntryActivity.class, resp)).setup().get().isFinishing());
    }
}
