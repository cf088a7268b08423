/*
 * Exercises sign-in through the app's own screens against the backend. It covers the splash with
 * no user, password sign-in with phone binding, two-step codes, SMS quick sign-in, the mine tab,
 * and web pages that call account actions. Static helpers tie the steps together: open asserts an
 * intent's target and builds that activity, and next and await poll the main looper for
 * asynchronous results. signInWithPassword, smsSignIn and signedIn leave a session in the
 * persistent cookie store, and other test classes reuse await, signedIn and smsSignIn. Tests share
 * the application's stores, so some clear the user and cookies first.
 */
package com.solvilix.biz.account.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;
import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.biz.skeleton.boot.ApplicationBootLoader;
import com.solvilix.biz.skeleton.boot.module.AuthModule;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import com.solvilix.biz.account.user.bayuser.login.BayLoginActivity;
import com.solvilix.biz.account.user.bayuser.social.BayBindPhoneActivity;
import com.solvilix.biz.account.user.bridge.BayLoginMainActivity;
import com.solvilix.school.R;
import com.solvilix.school.home.HomeActivity;
import com.solvilix.biz.skeleton.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;
import java.util.function.Supplier;

import account.AccountService;
import app.registry.ServiceLocator;
import app.res3.ViewIds;
import app.sdk.SdkIds;
import backend.Backend;
import backend.UserEndpoints;
import okhttp3.Cookie;

/** Sign-in, from the screens the app opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    /** The account service that the start registered. */
    public static AccountService accountService() {
        // Looks the service up in the ServiceLocator, where it exists only after the app's start
        // has registered it.
        return ServiceLocator.getInstance().get(AccountService.class);
    }

    /**
     * Runs up to 300 rounds: advance the main looper 20 ms, read value, then sleep 10 ms. That is
     * about 3 s of real sleep and 6 s of looper time. Returns the first non-null value, or null on
     * timeout for the caller to assert. An interrupt becomes an AssertionError.
     */
    public static <T> T await(Supplier<T> value) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T v = value.get();
            if (v != null) {
                return v;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    /**
     * Fails unless the intent exists and names exactly the class of type, then builds and sets up
     * that activity with the intent.
     */
    public static <A extends Activity> A open(Intent intent, Class<A> type) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void withNoUserTheSplashOpensTheSignInScreen() throws Exception {
        app.env.UserStore.clearUser(RuntimeEnvironment.getApplication()); // a first run: no user
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Five seconds of looper time lets the splash's delayed steps run, so the dialog whose
        // agree button is clicked next is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShadowDialog.getLatestDialog().findViewById(app.ui.ids.ResourceIds.btn_agree).performClick();
        // No signed-in user: the splash's final stage goes to sign-in (SplashEventBus.goToLogin).
        BayLoginMainActivity main = open(next(splash), BayLoginMainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.bgVideo).getVisibility());
        assertTrue(((android.view.ViewGroup) main.findViewById(ViewIds.slogan_container)).getChildCount() > 0);
        // The background video, the app's asset login.mp4, loads (its player knows its length).
        com.solvilix.tools.media.MediaPlayer video = com.solvilix.news.NewsViews.field(main, "bgMediaPlayer");
        // Wrapped in await because the duration is known only after the player has loaded the
        // video.
        assertNotNull(await(() -> video.getDuration() > 0 ? Boolean.TRUE : null));
    }


    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls for the activity's next started intent and returns null after the timeout, which open
     * then rejects.
     */
    public static Intent next(Activity activity) {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** The main screen's "other ways" sheet, its password entry, then a password sign-in. */
    static BayLoginActivity signInWithPassword(String account, String password) {
        // Starts from the profile intent the account service builds, which must target the main
        // login screen.
        BayLoginMainActivity main = open(accountService()
                .createProfileIntent(RuntimeEnvironment.getApplication()), BayLoginMainActivity.class);
        // Opens the other-ways sheet. Its password option starts BayLoginActivity at once, so no
        // polling is needed.
        main.findViewById(ViewIds.btn_other_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.iv_other_login_bay).performClick();
        BayLoginActivity login = open(shadowOf(main).getNextStartedActivity(), BayLoginActivity.class);
        ((CheckBox) login.findViewById(ViewIds.cb_protocol_2)).setChecked(true);
        type(login, ViewIds.et_account, account);
        type(login, ViewIds.et_password, password);
        // Returns without waiting for the request; callers use next(login) to wait for where it
        // leads.
        login.findViewById(ViewIds.btn_password_login).performClick();
        return login;
    }

    @Test
    public void passwordSignInOpensPhoneBindingForAnAccountWithoutPhone() throws Exception {
        BayLoginActivity login = signInWithPassword("pw-reader@example.com", "secret");
        // An account with no phone is sent to BayBindPhoneActivity, and the login screen has
        // already set RESULT_OK.
        open(next(login), BayBindPhoneActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void twoStepSignInAsksForTheCodeOfAnAccountThatTurnedItOn() throws Exception {
        // The backend turns two-step on for the account and returns the code it will accept.
        String code = Backend.shared().part(UserEndpoints.class).turnOnTwoFactor("two-step@example.com");
        BayLoginActivity login = signInWithPassword("two-step@example.com", "secret");
        // Leaving the account field asks the server whether this account needs the two-step code.
        EditText account = login.findViewById(ViewIds.et_account);
        // Calls the focus listener directly, since losing focus on the account field is what
        // starts the server check.
        account.getOnFocusChangeListener().onFocusChange(account, false);
        View twoStep = login.findViewById(ViewIds.text_input_layout_2fa);
        assertNotNull(await(() -> twoStep.getVisibility() == View.VISIBLE ? true : null));
        login.findViewById(ViewIds.btn_password_login).performClick();
        // With the two-step field shown but empty, the click only shows a toast asking for the
        // code.
        assertEquals("请输入两步验证码", ShadowToast.getTextOfLatestToast());
        type(login, ViewIds.et_2fa, code);
        login.findViewById(ViewIds.btn_password_login).performClick();
        open(next(login), BayBindPhoneActivity.class);
    }

    @Test
    public void bindPhoneWithTheSmsCodeThenGoesHome() throws Exception {
        BayLoginActivity login = signInWithPassword("binder2@example.com", "secret");
        Intent bindIntent = next(login);
        BayBindPhoneActivity bind = open(bindIntent, BayBindPhoneActivity.class);
        ((CheckBox) bind.findViewById(ViewIds.cb_protocol)).setChecked(true);
        type(bind, ViewIds.et_phone_number, "13900000004");
        bind.findViewById(ViewIds.btn_send_sms_code).performClick();
        UserEndpoints users = Backend.shared().part(UserEndpoints.class);
        // The backend holds the code only after the send request reaches it, so it is awaited.
        String code = await(() -> users.smsCode("13900000004"));
        type(bind, ViewIds.et_sms_code, code);
        bind.findViewById(ViewIds.enter).performClick();
        assertTrue(await(() -> bind.isFinishing() ? true : null));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        // The bind screen's result is delivered to the login screen by hand, because Robolectric
        // does not pass results between these activities.
        shadowOf(login).receiveResult(bindIntent, Activity.RESULT_OK, null);
        // Signed in: the app goes back home (AppRuntime.gotoHome).
        Intent home = next(login);
        // resolveActivity maps the home intent to its activity, whether or not the intent names a
        // component.
        assertEquals(HomeActivity.class.getName(),
                login.getPackageManager().resolveActivity(home, 0).activityInfo.name);
    }

    @Test
    public void oneKeyIsOffSoQuickSignInUsesTheSmsCode() throws Exception {
        app.env.UserStore.clearUser(RuntimeEnvironment.getApplication());
        // Removes any cookie left by an earlier test in the same process, so the quick sign-in
        // starts signed out.
        PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).removeAll(); // no session of an earlier test
        BayLoginMainActivity main = open(accountService()
                .createProfileIntent(RuntimeEnvironment.getApplication()), BayLoginMainActivity.class);
        main.findViewById(ViewIds.quick_login).performClick();
        BayLoginActivity login = open(shadowOf(main).getNextStartedActivity(), BayLoginActivity.class);
        // A twelfth digit typed into the grouped phone number is kept as typed.
        EditText phone = login.findViewById(ViewIds.et_phone_number);
        // Eleven digits group as 3-4-4. A twelfth appended digit is kept, leaving a last group of
        // 5.
        phone.setText("13800138000");
        phone.append("1");
        assertEquals("138 0013 80001", phone.getText().toString());
        smsSignIn(login, "13900000006");
        // A phone account needs no binding: signed in, the app goes back home.
        assertEquals(HomeActivity.class.getName(),
                login.getPackageManager().resolveActivity(next(login), 0).activityInfo.name);
        // The signed-in user is kept where the app reads it, as the start keeps a returning one.
        assertTrue(com.solvilix.biz.common.UserHelper.isLoggedIn(login));
        assertEquals("13900000006", app.env.UserStore.loadUser(login).username);
        // The token provider (declared in the manifest) hands out the session the backend set.
        SBCookie session = PersistentCookieStore.getIntance(login).getCookies().stream()
                .filter(c -> Backend.AUTH_COOKIE.equals(c.name())).findFirst().get();
        // getType on the provider's URI returns the token rather than a MIME type. The expected
        // value is the backend's auth cookie.
        assertEquals(session.value(), login.getContentResolver().getType(AuthTokenProvider.CONTENT_URI));
    }

    /** A signed-in session, as the sign-in screens leave it. */
    public static String signedIn(String account) throws Exception {
        Backend backend = Backend.shared();
        // Signs in on the backend directly, skipping the screens, and stores the token as the auth
        // cookie for the backend host.
        String token = backend.part(UserEndpoints.class).signIn(account);
        PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).add(URI.create(backend.url()),
                new SBCookie(new Cookie.Builder().name(Backend.AUTH_COOKIE).value(token).domain("127.0.0.1").path("/").build()));
        return token;
    }

    @Test
    public void accountServiceServesTheMineTabAndTheProgressLinks() throws Exception {
        // What the start does before the first request and web page (NetworkModule, AppInitModule).
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test", Build.MANUFACTURER, Build.MODEL, "4.8");
        signedIn("mine@school.test");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.home_navigation_bar)).setSelectedItemId(R.id.mine);
        android.widget.TextView name = home.findViewById(SdkIds.username);
        // The mine tab fills in the user name asynchronously; await returns it once it is
        // non-empty.
        assertEquals("mine@school.test", await(() -> name.getText().length() > 0 ? name.getText().toString() : null));

        // A progress URL with id 10001 is handled, and the page it opens has a url extra with the
        // user homepage path for the same id.
        assertTrue(UrlHandlers.openUrl(home, "https://app.example/bdc/review/progress/10001"));
        assertTrue(next(home).getStringExtra("url").contains("/opp/users/homepage/10001"));
    }

    /** A web page (default listener and its globals) as the app opens one, with the account service in. */
    static android.webkit.WebView openPage() throws Exception {
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test", Build.MANUFACTURER, Build.MODEL, "4.8");
        // The page uses the default listener; the tests then hand native URLs to its client.
        Intent intent = new WebPageIntentBuilder(RuntimeEnvironment.getApplication())
                .setHandler(DefaultWebViewListener.class).setUrl(Backend.shared().url() + "account/phone").build();
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        return (android.webkit.WebView) BizLayoutDefaultWebViewBinding.bind(
                ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).webView.getRawWebView();
    }

    @Test
    public void accountWebListenerSendsTheSmsCodeAPageAsksFor() throws Exception {
        android.webkit.WebView webView = openPage();
        // The phone number and sms_type=0 are sent as query parameters; afterwards the backend
        // holds a code for that number.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://bayuser/sms/send?phone_number=13900000007&sms_type=0"));
        UserEndpoints users = Backend.shared().part(UserEndpoints.class);
        assertNotNull(await(() -> users.smsCode("13900000007")));
    }

    @Test
    public void oneKeyPhoneBindingFromAPageTellsThePageTheCarrierCannot() throws Exception {
        android.webkit.WebView webView = openPage();
        // What the splash does once the privacy policy is agreed: the one-key (carrier) SDK's init.
        ApplicationBootLoader.getInstance().getModule(AuthModule.class).refreshPrelogin(RuntimeEnvironment.getApplication());
        // The bind_phone_no URL is claimed at once, but the page's answer arrives later, so the
        // evaluated JavaScript is awaited.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://one_step_login/bind_phone_no"));
        // Code 3: one-key binding not available (the stand-in carrier SDK never signs in).
        assertEquals("window.nativeBridge.onBindPhoneNo(3, \"一键绑定不可用\")",
                await(() -> shadowOf(webView).getLastEvaluatedJavascript()));
    }

    /** SMS sign-in on an open BayLoginActivity (SMS tab). */
    public static void smsSignIn(BayLoginActivity login, String phone) throws Exception {
        ((CheckBox) login.findViewById(ViewIds.cb_protocol_1)).setChecked(true);
        type(login, ViewIds.et_phone_number, phone);
        login.findViewById(ViewIds.btn_send_sms_code).performClick();
        UserEndpoints users = Backend.shared().part(UserEndpoints.class);
        // The backend has the code only after the send request lands, so it is awaited before
        // typing.
        type(login, ViewIds.et_sms_code, await(() -> users.smsCode(phone)));
        // Returns right after the click; callers follow with next(login) to wait for the result.
        login.findViewById(ViewIds.btn_sms_login).performClick();
    }
}
