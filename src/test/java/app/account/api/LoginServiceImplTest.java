package app.account.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import app.account.ErrorMessageHelper;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginServiceImplTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
        // What the start's NetworkModule does, until the Application runs it.
        SolvilixUserAgent.init("15", "school", "1.0", "test", "robolectric", "robolectric", "4.8");
    }

    private static Object login(AuthApi api, String account, String password) {
        AtomicReference<Object> result = new AtomicReference<>();
        api.loginWithPassword(account, password, "", new AuthApi.UserCallback() {
            public void onRespError(RespException e) { result.set(ErrorMessageHelper.getErrorMessage(e)); }
            public void onBizError(RespException e) { result.set(e); }
            public void onAuthError(RespException e) { result.set(e); }
            public void onVerifyError(RespException e) { result.set(e); }
            public void onTwoFactorError(RespException e) { result.set(e); }
            public void onSuccess(UserV3 user) { result.set(user); }
            public void onFailure(Throwable t) { result.set(t); }
        });
        for (int i = 0; i < 500 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return result.get();
    }

    @Test
    public void passwordLoginStoresTheSessionAndAWrongPasswordShowsTheServersError() {
        Application app = RuntimeEnvironment.getApplication();
        AuthApi api = new LoginServiceImpl(app);
        Object user = login(api, "reader@example.com", "secret1");
        assertTrue(String.valueOf(user), user instanceof UserV3);
        assertEquals("reader@example.com", ((UserV3) user).username);
        boolean hasSession = false;
        for (SBCookie cookie : PersistentCookieStore.getIntance(app).getCookies()) {
            hasSession |= cookie.name().equals(Backend.AUTH_COOKIE) && !cookie.value().isEmpty();
        }
        assertTrue(hasSession);

        assertEquals("wrong account or password", login(api, "reader@example.com", "nope"));
    }
}
