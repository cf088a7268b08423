/*
 * Declares sign-in through QQ, WeChat and Weibo. For each provider, one call registers the
 * listener that receives the outcome and a second, Sso call starts the authorization.
 * onActivityResult passes activity results on, and releaseShares frees what the login calls set
 * up.
 */
package app.account.api;

import android.content.Intent;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

public interface ThirdPartyLogin {

    void loginWithQq(@NonNull QqLoginListener qqLoginListener);

    void loginWithQqSso();

    void loginWithWechat(@NonNull WechatLoginListener wechatLoginListener);

    void loginWithWechatSso();

    void loginWithWeibo(@NonNull WeiboLoginListener weiboLoginListener);

    void loginWithWeiboSso();

    @MainThread
    interface WeiboLoginListener {
        void onUnavailable();

        void onSuccess(String result, String extra);

        void onError(String message, String errorCode);

        void onCancel();
    }

    @MainThread
    interface QqLoginListener {
        void onUnavailable();

        void onError(int errorCode, String tips, String detail);

        void onCancel();

        void onSuccess(String openId);
    }

    @MainThread
    interface WechatLoginListener {
        void onUnavailable();

        void onFailure();

        void onCancel();

        void onSuccess(String code);
    }

    void releaseShares();

    /**
     * The hosting activity must forward its own results here, so that they can reach the provider
     * sessions.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
