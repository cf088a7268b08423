package com.solvilix.biz.account.user.bayuser.social;

import static com.solvilix.biz.account.user.SignInTest.accountService;
import static com.solvilix.biz.account.user.SignInTest.await;
import static com.solvilix.biz.account.user.SignInTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.CheckBox;

import com.solvilix.biz.account.user.bridge.BayLoginMainActivity;
import com.solvilix.school.wxapi.WXEntryActivity;
import com.solvilix.biz.payment.WechatPayCallbackTest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.res3.ResourceIds2;
import app.share2.WebShareTest;
import backend.Backend;

/** Third-party sign-in (issue 12 job 3): WeChat from the sign-in main screen, as WeChat answers. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void wechatSignInWithANewAccountGoesOnToPhoneBinding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature(WebShareTest.WECHAT_CERTIFICATE)};
        shadowOf(app.getPackageManager()).installPackage(wechat);

        BayLoginMainActivity main = open(accountService().createProfileIntent(app), BayLoginMainActivity.class);
        ((CheckBox) main.findViewById(ResourceIds2.cb_protocol)).setChecked(true);
        main.findViewById(ResourceIds2.layout_wechat_container).performClick();
        BayThirdPartyLoginActivity login = open(shadowOf(main).getNextStartedActivity(), BayThirdPartyLoginActivity.class);

        // The sign-in request goes to WeChat; WeChat answers through the app's WXEntryActivity.
        Intent toWechat = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        SendAuth.Req req = new SendAuth.Req(toWechat.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = SendAuth.Resp.ErrCode.ERR_OK;
        resp.code = "wx-code-new-1";
        resp.transaction = req.transaction;
        Robolectric.buildActivity(WXEntryActivity.class, WechatPayCallbackTest.fromWechat(app, WXEntryActivity.class, resp)).setup();

        // The code opens the account choice; a new account is made from it on the backend.
        Intent bindIntent = await(() -> shadowOf(login).getNextStartedActivity());
        BayThirdPartyBindAccountActivity bind = open(bindIntent, BayThirdPartyBindAccountActivity.class);
        bind.findViewById(ResourceIds2.new_user).performClick();
        assertTrue(await(() -> bind.isFinishing() ? true : null));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        shadowOf(login).receiveResult(bindIntent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        // Signed in with the new account: the user is asked to bind a phone.
        open(await(() -> shadowOf(login).getNextStartedActivity()), BayBindPhoneActivity.class);
    }

    @Test
    public void weiboSignInAsksForTheWeiboAppWhenItIsMissing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BayLoginMainActivity main = open(accountService().createProfileIntent(app), BayLoginMainActivity.class);
        ((CheckBox) main.findViewById(ResourceIds2.cb_protocol)).setChecked(true);
        main.findViewById(ResourceIds2.btn_other_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceIds2.iv_other_login_weibo).performClick();
        BayThirdPartyLoginActivity login = open(shadowOf(main).getNextStartedActivity(), BayThirdPartyLoginActivity.class);
        // The Weibo SDK (WeiboSdkProvider's session) signs in through the Weibo app, which is not installed.
        assertEquals("请先安装微博", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }
}
