package com.solvilix.biz.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import app.share2.WebShareTest;
import backend.Backend;

/** WeChat mini-program jump (issue 13 job 5): a page's mini-program link opens it in WeChat. */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramJumpTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    /** What WeChat's mini-program launch provider is asked (the open SDK queries it). */
    static volatile String[] wechatAsked;

    public static class WechatProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
            if (uri.getPath().endsWith("launchWXMiniprogram")) wechatAsked = args;
            return null;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aMiniProgramLinkAsksWechatToOpenThatMiniProgramPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test",
                Build.MANUFACTURER, Build.MODEL, "4.8");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature(WebShareTest.WECHAT_CERTIFICATE)};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        ShadowContentResolver.registerProviderInternal("com.tencent.mm.sdk.comm.provider", new WechatProvider());
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebPageIntentBuilder(app).setHandler(DefaultWebViewListener.class)
                        .setUrl(Backend.shared().url() + "/event").build()).setup().get();

        assertTrue(UrlHandlers.openUrl(page, "https://www.learning-app.example/web/oiwxmp"
                + "?open_id=gh_school1&open_type=0&path=pages%2Fplan%3Fid%3D3&bind_wechat=false"));
        String[] asked = SignInTest.await(() -> wechatAsked);
        assertEquals("gh_school1", asked[1]);
        assertEquals("pages/plan?id=3", asked[2]);
    }
}
