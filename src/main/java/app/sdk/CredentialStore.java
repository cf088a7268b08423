/*
 * Keeps the signed-in user's id, secret and token in one static slot shared across the process.
 * saveCredentials replaces the whole object and registers MarketCommentListener as a global web
 * view listener, and isLoggedIn reads that same slot.
 */
package app.sdk;

import android.text.TextUtils;

import com.solvilix.biz.app.sdk.msic.MarketCommentListener;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

public class CredentialStore {

    /**
     * Null until the first saveCredentials call, so getCredentials returns null before then.
     */
    private static Credentials credentials;

    public static Credentials getCredentials() {
        return credentials;
    }

    public static void saveCredentials(String userId, String secret, String token) {
        credentials = new Credentials();
        credentials.secret = secret;
        credentials.userId = userId;
        credentials.token = token;
        // Runs on every save, after the new object is in place.
        DefaultWebViewListener.addGlobalWebViewListener(MarketCommentListener.class);
    }

    /**
     * Never returns null despite the boxed type; TextUtils.isEmpty counts null and empty alike, so
     * one empty field, for example an empty token, makes the result false.
     */
    public static Boolean isLoggedIn() {
        return credentials != null
            && !TextUtils.isEmpty(credentials.getToken())
            && !TextUtils.isEmpty(credentials.getUserId())
            && !TextUtils.isEmpty(credentials.getSecret());
    }

    /**
     * Fields are package-private, so only code in app.sdk can set them; other callers can only
     * read them through the getters.
     */
    public static class Credentials {

        String userId;
        String secret;
        String token;

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getSecret() {
            return secret;
        }
    }

}
