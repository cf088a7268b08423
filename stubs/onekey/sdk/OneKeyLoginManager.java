// Stand-in for the vendor's one-key sign-in SDK manager (carrier phone-number sign-in; the SDK is
// not served by the registry). It never signs in: init and pre-login answer CODE_UNAVAILABLE and
// the auth page never opens, so the app falls back to its normal sign-in.
package onekey.sdk;

import android.content.Context;

public final class OneKeyLoginManager {

    /** The code every call answers: one-key sign-in is not available here. */
    public static final int CODE_UNAVAILABLE = 1023;
    private static final String UNAVAILABLE = "one-key sign-in is not available";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private AuthUiConfig portraitConfig;
    private AuthUiConfig landscapeConfig;
    private int timeoutMillis;

    public interface InitListener {
        void onInitResult(int code, String msg);
    }

    public interface PreLoginListener {
        void onPreLoginResult(int code, String msg);
    }

    public interface OpenAuthPageListener {
        void onOpenResult(int code, String msg);
    }

    /** Gets the sign-in result: on success, JSON holding the token. */
    public interface LoginResultListener {
        void onTokenResult(int code, String result);
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.onInitResult(CODE_UNAVAILABLE, UNAVAILABLE);
    }

    public void setTimeout(int millis) {
        timeoutMillis = millis;
    }

    public void preLogin(PreLoginListener listener) {
        listener.onPreLoginResult(CODE_UNAVAILABLE, UNAVAILABLE);
    }

    public void setAuthUiConfig(AuthUiConfig portrait, AuthUiConfig landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }

    /** The page never opens; no sign-in result follows. */
    public void openAuthPage(boolean finishAfterLogin, OpenAuthPageListener openListener,
            LoginResultListener resultListener) {
        openListener.onOpenResult(CODE_UNAVAILABLE, UNAVAILABLE);
    }

    /** No auth page is ever open, so there is nothing to finish. */
    public void finishAuthPage() {
    }

    public void closeAuthPage(Context context) {
    }
}
