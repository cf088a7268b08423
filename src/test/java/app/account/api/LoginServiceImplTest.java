/*
 * Robolectric tests drive LoginServiceImpl against the shared in-process Backend: password login
 * and its error message, SMS login, binding a phone to a signed-in user, and creating then signing
 * into a third-party account. Each request gets a callback whose every method stores what arrived
 * in one AtomicReference. await pumps the main looper until that reference is set, and the
 * assertions then check the stored value's type and fields. SMS codes are read back from the
 * backend's UserEndpoints part rather than from a phone, and tests that must start signed out call
 * clearSession first.
 */
package app.account.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.biz.account.user.http.auth.model.Token;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import app.account.ErrorMessageHelper;
import backend.Backend;
import backend.UserEndpoints;

@RunWith(RobolectricTestRunner.class)
public class LoginServiceImplTest {

    /**
     * Obtains the shared backend once for the class, before any request is made.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
        // What the start's NetworkModule does, until the Application runs it.
        SolvilixUserAgent.init("15", "school", "1.0", "test", "robolectric", "robolectric", "4.8");
    }

    /** Runs a request and waits on the main looper for what its callback hands back. */
    private static Object await(Consumer<AtomicReference<Object>> request) {
        // Whichever callback fires stores its argument here; null means nothing has arrived yet.
        AtomicReference<Object> result = new AtomicReference<>();
        request.accept(result);
        // At most 500 rounds of idling the main looper and sleeping 10 ms, at least about five
        // seconds, after which null is returned and the test fails on it.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            // Runs the tasks posted to the main looper, so callbacks posted there get to run.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        return result.get();
    }

    private static Object login(AuthApi api, String account, String password) {
        return await(result -> api.loginWithPassword(account, password, "", new AuthApi.UserCallback() {
            // A response error is turned into its display message, which the wrong-password
            // assertion compares; every other outcome is stored as the object itself, so a failed
            // assertion shows what came back.
            public void onRespError(RespException e) { result.set(ErrorMessageHelper.getErrorMessage(e)); }
            public void onBizError(RespException e) { result.set(e); }
            public void onAuthError(RespException e) { result.set(e); }
            public void onVerifyError(RespException e) { result.set(e); }
            public void onTwoFactorError(RespException e) { result.set(e); }
            public void onSuccess(UserV3 user) { result.set(user); }
            public void onFailure(Throwable t) { result.set(t); }
        }));
    }

    private static Object sendCode(AuthApi api, String phone, boolean forLogin) {
        return await(result -> {
            AuthApi.ResetPasswordCallback cb = new AuthApi.ResetPasswordCallback() {
                public void onSuccess() { result.set("sent"); }
                public void onFailure(Throwable t) { result.set(t); }
            };
            // true is used by the SMS sign-in test and false by the bind test.
            if (forLogin) {
                api.requestSmsCode(phone, cb);
            } else {
                api.sendSmsCode(phone, cb);
            }
        });
    }

    private static String smsCode(String phone) throws Exception {
        // Reads the code the backend holds for this phone, which the login or bind call then
        // submits.
        return Backend.shared().part(UserEndpoints.class).smsCode(phone);
    }

    @Test
    public void passwordLoginStoresTheSessionAndAWrongPasswordShowsTheServersError() {
        Application app = RuntimeEnvironment.getApplication();
        AuthApi api = new LoginServiceImpl(app);
        Object user = login(api, "reader@example.com", "secret1");
        // The stored result is the assertion message, so a failure shows what came back instead of
        // a user.
        assertTrue(String.valueOf(user), user instanceof UserV3);
        assertEquals("reader@example.com", ((UserV3) user).username);
        boolean hasSession = false;
        // Passes when any stored cookie is the backend's auth cookie with a non-empty value.
        for (SBCookie cookie : PersistentCookieStore.getIntance(app).getCookies()) {
            hasSession |= cookie.name().equals(Backend.AUTH_COOKIE) && !cookie.value().isEmpty();
        }
        assertTrue(hasSession);

        // The same account with a wrong password lands in onRespError, and the message shown must
        // be the server's text.
        assertEquals("wrong account or password", login(api, "reader@example.com", "nope"));
    }

    @Test
    public void smsLoginSignsInWithTheCodeTheServerSent() throws Exception {
        AuthApi api = new LoginServiceImpl(RuntimeEnvironment.getApplication());
        // Starts signed out, so the user can only come from the SMS code.
        api.clearSession();
        assertEquals("sent", sendCode(api, "13800000001", true));
        String code = smsCode("13800000001");
        Object user = await(result -> api.loginWithPhoneCode("13800000001", code, new AuthApi.UnbindCallback() {
            public void onRespError(RespException e) { result.set(e); }
            public void onBizError(RespException e) { result.set(e); }
            public void onAuthError(RespException e) { result.set(e); }
            public void onVerifyError(RespException e) { result.set(e); }
            public void onInvalidCode(RespException e) { result.set(e); }
            public void onSuccess(UserV3 user) { result.set(user); }
            public void onFailure(Throwable t) { result.set(t); }
        }));
        assertEquals("13800000001", ((UserV3) user).username);
    }

    @Test
    public void bindPhoneAddsThePhoneToTheSignedInUser() throws Exception {
        AuthApi api = new LoginServiceImpl(RuntimeEnvironment.getApplication());
        // Binding needs a signed-in user, so a password login comes first, and the bind code is
        // requested with forLogin false.
        assertTrue(login(api, "binder@example.com", "pw") instanceof UserV3);
        assertEquals("sent", sendCode(api, "13800000002", false));
        String code = smsCode("13800000002");
        Object bound = await(result -> api.bindPhone("13800000002", code, new AuthApi.BindCallback() {
            public void onClientError(RespException e) { result.set(e); }
            public void onRequestError(RespException e) { result.set(e); }
            public void onUserBlocked(RespException e) { result.set(e); }
            public void onAccountRemoved(RespException e) { result.set(e); }
            public void onServerError(RespException e) { result.set(e); }
            public void onSuccess(UserV3 user) { result.set(user); }
            public void onFailure(Throwable t) { result.set(t); }
        }));
        // Binding keeps the account: the user handed back is still the email account.
        assertEquals("binder@example.com", ((UserV3) bound).username);
        Object detail = await(result -> api.getUserDetail(new AuthApi.UserDetailLoader() {
            public void onSuccess(UserDetail d) { result.set(d); }
            public void onFailure(Throwable t) { result.set(t); }
        }));
        // The bound phone must be the last social entry in the user's detail.
        assertEquals("phone", ((UserDetail) detail).socials.get(((UserDetail) detail).socials.size() - 1).providerName);
    }

    private static Object query(AuthApi api, String code) {
        // A Token means the wechat code matches no account yet; "signed in" means it matched one
        // and the session was made.
        return await(result -> api.queryThirdPartyAccount("wechat", code, new AuthApi.TokenCallback() {
            public void onHttpError(RespException e) { result.set(e); }
            public void onBlocked(RespException e) { result.set(e); }
            public void onAccountRemoved(RespException e) { result.set(e); }
            public void onServerError(RespException e) { result.set(e); }
            public void onTokenReceived(Token token) { result.set(token); }
            public void onSuccess() { result.set("signed in"); }
            public void onFailure(Throwable t) { result.set(t); }
        }));
    }

    @Test
    public void thirdPartyCodeCreatesAnAccountThenSignsIntoIt() {
        AuthApi api = new LoginServiceImpl(RuntimeEnvironment.getApplication());
        api.clearSession();
        // Signed out, the first query of this code must yield a token.
        Object token = query(api, "wx-code-1");
        assertTrue(String.valueOf(token), token instanceof Token);
        // The token from the query is what createAccount registers under wechat.
        Object created = await(result -> api.createAccount("wechat", ((Token) token).token, new AuthApi.RegisterCallback() {
            public void onClientError(RespException e) { result.set(e); }
            public void onHttpError(RespException e) { result.set(e); }
            public void onBlocked(RespException e) { result.set(e); }
            public void onAccountRemoved(RespException e) { result.set(e); }
            public void onServerError(RespException e) { result.set(e); }
            public void onUnknownHttpError(RespException e) { result.set(e); }
            public void onSuccess() { result.set("created"); }
            public void onFailure(Throwable t) { result.set(t); }
        }));
        assertEquals("created", created);
        // After signing out, the same code now finds the created account and signs in instead of
        // returning a token.
        api.clearSession();
        assertEquals("signed in", query(api, "wx-code-1"));
    }
}
