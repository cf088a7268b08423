/*
 * Drives the sign-in main screen through WeChat, QQ and Weibo sign-in against the shared local
 * backend, standing in for each third-party app by installing a fake package and answering the
 * request it receives. Each test opens the main screen, ticks the agreement box, taps a provider
 * and builds the third-party login screen from the intent that tap started. The provider's answer
 * then leads on to the account choice screen, the phone-binding screen and finally home. The test
 * hands each finished screen's result back to its caller itself, so the order of the open, next
 * and receiveResult calls follows the screens' own order. The shared helpers come from SignInTest,
 * and the session is cleared before every test.
 */
package com.solvilix.biz.account.user.bayuser.social;

import static com.solvilix.biz.account.user.SignInTest.accountService;
import static com.solvilix.biz.account.user.SignInTest.await;
import static com.solvilix.biz.account.user.SignInTest.next;
import static com.solvilix.biz.account.user.SignInTest.open;
import static com.solvilix.biz.account.user.SignInTest.smsSignIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.CheckBox;

import com.solvilix.biz.account.user.bayuser.login.BayLoginActivity;
import com.solvilix.biz.account.user.bridge.BayLoginMainActivity;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.school.home.HomeActivity;
import com.solvilix.school.wxapi.WXEntryActivity;
import com.solvilix.biz.payment.WechatPayCallbackTest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.account.api.LoginServiceImpl;
import app.env.UserStore;
import app.res3.ViewIds;
import app.share2.WebShareTest;
import backend.Backend;

/** Third-party sign-in: WeChat, QQ and Weibo from the sign-in main screen, as each app answers. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest {

    /** Weibo's signing certificate, whose MD5 digest the Weibo SDK checks the installed Weibo against. */
    static final String WEIBO_CERTIFICATE = "30820295308201fea00302010202044b4ef1bf300d06092a864886f70d010105050030818d310b300906035504061302"
            + "434e3110300e060355040813074265694a696e673110300e060355040713074265694a696e67312c302a060355040a13"
            + "2353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353"
            + "696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c74643020170d31303031313431303238"
            + "31355a180f32303630303130323130323831355a30818d310b300906035504061302434e3110300e0603550408130742"
            + "65694a696e673110300e060355040713074265694a696e67312c302a060355040a132353696e612e436f6d2054656368"
            + "6e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353696e612e436f6d20546563686e6f"
            + "6c6f677920284368696e612920436f2e204c746430819f300d06092a864886f70d010101050003818d00308189028181"
            + "009d367115bc206c86c237bb56c8e9033111889b5691f051b28d1aa8e42b66b7413657635b44786ea7e85d451a12a82a"
            + "331fced99c48717922170b7fc9bc1040753c0d38b4cf2b22094b1df7c55705b0989441e75913a1a8bd2bc591aa729a10"
            + "13c277c01c98cbec7da5ad7778b2fad62b85ac29ca28ced588638c98d6b7df5a130203010001300d06092a864886f70d"
            + "0101050500038181000ad4b4c4dec800bd8fd2991adfd70676fce8ba9692ae50475f60ec468d1b758a665e961a3aedbe"
            + "ce9fd4d7ce9295cd83f5f19dc441a065689d9820faedbb7c4a4c4635f5ba1293f6da4b72ed32fb8795f736a20c95cda7"
            + "76402099054fccefb4a1a558664ab8d637288feceba9508aa907fc1fe2b1ae5a0dec954ed831c0bea4";

    /**
     * Runs once before any test, so the backend that the third-party tokens are sent to exists
     * before the first screen opens.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Before
    public void signedOut() {
        // The cookie store and the kept user outlive each test's application: start as a signed-out user.
        new LoginServiceImpl(RuntimeEnvironment.getApplication()).clearSession();
    }

    @Test
    public void wechatSignInWithANewAccountGoesOnToPhoneBinding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fake WeChat package, signed with the same certificate constant WebShareTest uses, so
        // the sign-in request has an installed WeChat to go to.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature(WebShareTest.WECHAT_CERTIFICATE)};
        shadowOf(app.getPackageManager()).installPackage(wechat);

        BayLoginMainActivity main = open(accountService().createProfileIntent(app), BayLoginMainActivity.class);
        ((CheckBox) main.findViewById(ViewIds.cb_protocol)).setChecked(true);
        main.findViewById(ViewIds.layout_wechat_container).performClick();
        // The tap only records the start of the third-party login screen, so the test builds that
        // screen itself from the started intent.
        BayThirdPartyLoginActivity login = open(shadowOf(main).getNextStartedActivity(), BayThirdPartyLoginActivity.class);

        // The sign-in request goes to WeChat; WeChat answers through the app's WXEntryActivity.
        Intent toWechat = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        // The request is rebuilt from the intent's extras, which gives the scope to check and the
        // transaction that the answer echoes.
        SendAuth.Req req = new SendAuth.Req(toWechat.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        // The answer is a successful auth response with a fresh code, and its transaction is
        // copied from the request so the two match.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = SendAuth.Resp.ErrCode.ERR_OK;
        resp.code = "wx-code-new-1";
        resp.transaction = req.transaction;
        // WeChat's answer is delivered by launching WXEntryActivity with an intent that
        // WechatPayCallbackTest.fromWechat builds around the response; the login screen opened
        // earlier then carries on.
        Robolectric.buildActivity(WXEntryActivity.class, WechatPayCallbackTest.fromWechat(app, WXEntryActivity.class, resp)).setup();
        newAccountGoesOnToPhoneBinding(login);
    }

    @Test
    public void qqSignInWithANewAccountGoesOnToPhoneBinding() throws Exception {
        // This is the same new-account path as WeChat, except that the QQ answer comes straight
        // back to the login screen as an activity result.
        newAccountGoesOnToPhoneBinding(qqSignIn("qq-token-new-1"));
    }

    /** "我已有账号": the QQ account is bound to the account the user signs into, and the app goes home as that account. */
    @Test
    public void qqSignInBoundToAnExistingAccountGoesHomeAsThatAccount() throws Exception {
        BayThirdPartyLoginActivity login = qqSignIn("qq-token-bind-1");
        Intent bindIntent = next(login);
        BayThirdPartyBindAccountActivity bind = open(bindIntent, BayThirdPartyBindAccountActivity.class);
        // old_user picks the existing-account branch, which opens the ordinary sign-in screen.
        bind.findViewById(ViewIds.old_user).performClick();
        Intent accountIntent = next(bind);
        BayLoginActivity account = open(accountIntent, BayLoginActivity.class);
        // Signing in by SMS with this phone makes it the account the QQ identity is bound to, and
        // the same number is checked as the username at the end.
        smsSignIn(account, "13900000011");
        assertTrue(await(() -> account.isFinishing() ? true : null));
        // Each finished screen's code and data are passed back by hand to the screen that started
        // it: first the account screen to the bind screen, then the bind screen to the login
        // screen.
        shadowOf(bind).receiveResult(accountIntent, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        assertTrue(await(() -> bind.isFinishing() ? true : null));
        shadowOf(login).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        // The account has its phone: the phone screen finds it and closes.
        Intent phoneIntent = next(login);
        BayBindPhoneActivity phone = open(phoneIntent, BayBindPhoneActivity.class);
        // No tap is needed here: with a phone already on the account, the phone screen closes by
        // itself, and its own result code is what the login screen receives.
        assertTrue(await(() -> phone.isFinishing() ? true : null));
        goesHomeAs(login, phoneIntent, shadowOf(phone).getResultCode(), "13900000011");
    }

    /** A QQ sign-in from the sign-in main screen, QQ answering with this access token. */
    private static BayThirdPartyLoginActivity qqSignIn(String accessToken) {
        Application app = RuntimeEnvironment.getApplication();
        // Unlike the WeChat and Weibo packages, QQ needs only a package of its name here, with no
        // signature.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);

        BayLoginMainActivity main = open(accountService().createProfileIntent(app), BayLoginMainActivity.class);
        ((CheckBox) main.findViewById(ViewIds.cb_protocol)).setChecked(true);
        main.findViewById(ViewIds.btn_qq_login).performClick();
        BayThirdPartyLoginActivity login = open(shadowOf(main).getNextStartedActivity(), BayThirdPartyLoginActivity.class);

        // The sign-in request goes to QQ, which answers the login screen with the user's token.
        Intent toQq = await(() -> shadowOf(login).getNextStartedActivity());
        // QQ's request is addressed by package rather than by component, so the package is what is
        // checked.
        assertEquals("com.tencent.mobileqq", toQq.getPackage());
        // The answer is a JSON string under Tencent.EXTRA_RESPONSE holding the caller's token and
        // a fixed openid; only the token differs between callers.
        shadowOf(login).receiveResult(toQq, Activity.RESULT_OK, new Intent()
                .putExtra(Tencent.EXTRA_RESPONSE, "{\"access_token\":\"" + accessToken + "\",\"openid\":\"qq-open-1\"}"));
        return login;
    }

    /** The third party's token opens the account choice; a new account is made from it on the backend. */
    private static void newAccountGoesOnToPhoneBinding(BayThirdPartyLoginActivity login) {
        // The await covers the time between the token arriving and the login screen starting the
        // account choice.
        Intent bindIntent = await(() -> shadowOf(login).getNextStartedActivity());
        BayThirdPartyBindAccountActivity bind = open(bindIntent, BayThirdPartyBindAccountActivity.class);
        // new_user creates the account from the token, and the choice screen is then expected to
        // finish with RESULT_OK.
        bind.findViewById(ViewIds.new_user).performClick();
        assertTrue(await(() -> bind.isFinishing() ? true : null));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        shadowOf(login).receiveResult(bindIntent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        // Signed in with the new account: the user is asked to bind a phone, and skips it.
        Intent phoneIntent = next(login);
        open(phoneIntent, BayBindPhoneActivity.class);
        // Skipping the phone step is sent as RESULT_CANCELED. The expected username joins the bind
        // intent's app_name and token extras with a colon, which is the name the new account is
        // expected to have.
        goesHomeAs(login, phoneIntent, Activity.RESULT_CANCELED, bindIntent.getStringExtra("app_name") + ":" + bindIntent.getStringExtra("token"));
    }

    /** The phone screen's result: the app goes home (AppRuntime.gotoHome), the account kept where the app reads it. */
    private static void goesHomeAs(BayThirdPartyLoginActivity login, Intent phoneIntent, int result, String username) {
        // The phone screen's result carries only a code and no data; what follows is the login
        // screen's own doing.
        shadowOf(login).receiveResult(phoneIntent, result, null);
        // The started intent is resolved through the package manager, so the check holds whether
        // the intent names HomeActivity directly or only matches it.
        assertEquals(HomeActivity.class.getName(), login.getPackageManager().resolveActivity(next(login), 0).activityInfo.name);
        assertTrue(UserHelper.isLoggedIn(login));
        // The user is read back from the store the app reads from, not from the screen.
        assertEquals(username, UserStore.loadUser(login).username);
    }

    @Test
    public void weiboSignInWithANewAccountGoesOnToPhoneBinding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Weibo is on the phone: signed with Weibo's certificate, with the identity service the SDK looks for and
        // the asset that names its sign-in screen for the SDK.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // The package is signed with WEIBO_CERTIFICATE so the SDK's digest check of the installed
        // Weibo passes.
        weibo.signatures = new Signature[] {new Signature(WEIBO_CERTIFICATE)};
        weibo.applicationInfo = new ApplicationInfo();
        weibo.applicationInfo.packageName = weibo.packageName;
        // A temporary zip stands in for Weibo's package file. It holds only
        // assets/weibo_for_sdk.json, which names an API level and SSOActivity as the sign-in
        // screen.
        File apk = File.createTempFile("weibo", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/weibo_for_sdk.json"));
            zip.write("{\"support_api\":10791,\"authActivityName\":\"com.sina.weibo.SSOActivity\"}".getBytes(StandardCharsets.UTF_8));
        }
        // Both source paths point at that zip, so reading Weibo's assets through its application
        // info finds the JSON.
        weibo.applicationInfo.sourceDir = weibo.applicationInfo.publicSourceDir = apk.getPath();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(weibo);
        // The identity service gets a filter for the sdkidentity action in the default category,
        // so a query for that action resolves to Weibo.
        ComponentName identity = new ComponentName("com.sina.weibo", "com.sina.weibo.SdkIdentityService");
        packages.addServiceIfNotPresent(identity);
        IntentFilter sdkIdentity = new IntentFilter("com.sina.weibo.action.sdkidentity");
        sdkIdentity.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForService(identity, sdkIdentity);
        // SSOActivity has to exist as a component for the SDK's request to it to resolve.
        packages.addActivityIfNotPresent(new ComponentName("com.sina.weibo", "com.sina.weibo.SSOActivity"));

        BayLoginMainActivity main = open(accountService().createProfileIntent(app), BayLoginMainActivity.class);
        ((CheckBox) main.findViewById(ViewIds.cb_protocol)).setChecked(true);
        // Weibo sits behind the other-login button: the button opens a dialog, and the Weibo icon
        // in the latest dialog starts the login screen.
        main.findViewById(ViewIds.btn_other_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.iv_other_login_weibo).performClick();
        BayThirdPartyLoginActivity login = open(shadowOf(main).getNextStartedActivity(), BayThirdPartyLoginActivity.class);

        // The Weibo SDK asks Weibo's sign-in screen, which answers the login screen with the user's token.
        Intent toWeibo = await(() -> shadowOf(login).getNextStartedActivity());
        // The request names SSOActivity exactly, the screen that the asset file announced.
        assertEquals(new ComponentName("com.sina.weibo", "com.sina.weibo.SSOActivity"), toWeibo.getComponent());
        // Weibo's answer is plain extras (token, uid and expiry) rather than the JSON string QQ
        // sends.
        shadowOf(login).receiveResult(toWeibo, Activity.RESULT_OK, new Intent()
                .putExtra("access_token", "wb-token-new-1").putExtra("uid", "wb-1").putExtra("expires_in", "86400"));
        newAccountGoesOnToPhoneBinding(login);
    }

    @Test
    public void weiboSignInAsksForTheWeiboAppWhenItIsMissing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing is installed in this test, so the same taps as in the Weibo test end at the
        // SDK's missing-app check.
        BayLoginMainActivity main = open(accountService().createProfileIntent(app), BayLoginMainActivity.class);
        ((CheckBox) main.findViewById(ViewIds.cb_protocol)).setChecked(true);
        main.findViewById(ViewIds.btn_other_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.iv_other_login_weibo).performClick();
        BayThirdPartyLoginActivity login = open(shadowOf(main).getNextStartedActivity(), BayThirdPartyLoginActivity.class);
        // The Weibo SDK (WeiboSdkProvider's session) signs in through the Weibo app, which is not installed.
        assertEquals("请先安装微博", ShadowToast.getTextOfLatestToast());
        // The check runs without await: by the time the toast is shown, the login screen is
        // already finishing.
        assertTrue(login.isFinishing());
    }
}
