/*
 * Drives Weibo SDK authorization for one activity. The constructor registers the app and attaches
 * the inner listener to the SDK. start() runs authorize on an io thread, onActivityResult passes
 * the matching result back to the SDK, and the SDK then calls the listener, which stores a valid
 * token and reports to the callback from setListener. After release(), start, isAvailable and
 * onActivityResult return early.
 */
package app.weibo;

import android.app.Activity;
import android.content.Intent;

import com.solvilix.biz.sharing.sdk.weibo.WeiboAuthHandler;
import com.sina.weibo.sdk.auth.AccessTokenHelper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import java.lang.reflect.Field;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class WeiboAuthSession implements WeiboAuthHandler {
  private Activity activity;
  private IWBAPI api;
  private WeiboShareListener callback;
  private boolean released = false;
  private WeiboAuthListenerImpl authListener;

  public WeiboAuthSession(Activity activity,
                             String appKey, String authUrl, String scope) {
    this.activity = activity;

    // 创建微博SDK接口实例
    AuthInfo authInfo = new AuthInfo(activity, appKey, authUrl, scope);
    api = WBAPIFactory.createWBAPI(activity);
    api.registerApp(activity, authInfo);

    this.authListener = new WeiboAuthListenerImpl();

    // 通过反射把授权回调设置到 SDK 内部的授权对象上
    try {
      // Reads the SDK object's field "s". When it holds a non-null com.sina.weibo.sdk.auth.a, that
      // object's field e is set to authListener. Any exception here is printed and construction
      // still succeeds.
      Field declaredField = api.getClass().getDeclaredField("s");
      declaredField.setAccessible(true);

      Object auth = declaredField.get(api);
      com.sina.weibo.sdk.auth.a auth2 = (com.sina.weibo.sdk.auth.a) auth;
      if (auth2 != null) {
        auth2.e = authListener;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override public synchronized void start() {
    if (released) return;
    // Captured before scheduling, so a later release(), which nulls the activity field, cannot
    // hand null to authorize.
    final Activity target = activity;
    Observable.create(new Observable.OnSubscribe<Object>() {
      @Override public void call(Subscriber<? super Object> subscriber) {
        // Rechecked on the io thread under the same lock, because release() may run between
        // scheduling and execution; in that case the stream just completes.
        synchronized (WeiboAuthSession.this) {
          if (released) {
            subscriber.onCompleted();
            return;
          }
        }
        api.authorize(target, authListener);

        subscriber.onNext(null);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io()).subscribe();
  }

  @Override public boolean isAvailable() {
    if (released) return false;
    return api.isWBAppInstalled();
  }

  @Override public void setListener(WeiboShareListener callback) {
    this.callback = callback;
  }

  @Override public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (released) return;

    // Results with any other request code are ignored.
    if (requestCode == 32973) {
      api.authorizeCallback(activity, requestCode, resultCode, data);
    }
  }

  @Override public synchronized void release() {
    activity = null;
    released = true;
  }


  private class WeiboAuthListenerImpl implements WbAuthListener {
    @Override public void onComplete(final Oauth2AccessToken oauth2AccessToken) {
      if (oauth2AccessToken == null) {
        // A null token becomes an error with code -4, which reaches the callback as the string
        // "-4".
        onError(new UiError(-4, "oauth2AccessToken is null", "oauth2AccessToken is null"));
        return;
      }
      // The token is stored only when valid, but the callback below receives the token and uid
      // either way.
      if (oauth2AccessToken.isSessionValid()) {
        AccessTokenHelper.writeAccessToken(activity, oauth2AccessToken);
      }

      if (callback != null) callback.onSuccess(
          oauth2AccessToken.getAccessToken(),
          oauth2AccessToken.getUid());
    }

    @Override public void onCancel() {
      if (callback != null) callback.onCancel();
    }

    @Override public void onError(UiError uiError) {
      // A null error reaches the callback as "Unknown error" with code "-1".
      if (uiError == null) {
        if (callback != null) callback.onError("Unknown error", "-1");
      } else {
        if (callback != null) callback.onError(uiError.errorMessage, String.valueOf(uiError.errorCode));
      }
    }
  }
}
