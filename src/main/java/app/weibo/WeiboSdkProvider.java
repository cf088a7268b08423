/*
 * Entry point for Weibo sharing and authorization. The constructor registers the app key with the
 * SDK once, using the given context. The two getters hand out factories that build a
 * WeiboShareHandler or WeiboAuthSession for each activity. Both factories are inner classes that
 * read the provider's appKey and pass the same redirect and scope literals as the constructor.
 */
package app.weibo;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.solvilix.biz.sharing.sdk.weibo.WeiboAuthHandler;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareProvider;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareSession;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

public class WeiboSdkProvider implements WeiboShareProvider {

  private final String appKey;
  private final WeiboShareFactory shareFactory;
  private final WeiboAuthFactory authFactory;

  public WeiboSdkProvider(Context context, @NonNull String appKey) {
    this.appKey = appKey;
    this.shareFactory = new WeiboShareFactory();
    this.authFactory = new WeiboAuthFactory();

    // The redirect and scope literals are repeated in the constructor and in each factory. Each
    // SDK instance registers with the copy its creator passes, so editing one copy alone gives
    // registrations different settings.
    String redirectUrl = "https://api.weibo.com/oauth2/default.html";
    String scope =
        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    //auth or share both init
    AuthInfo authInfo = new AuthInfo(context, appKey, redirectUrl, scope);
    // This SDK instance serves only the registration and is not kept; the factories create their
    // own instance per activity.
    IWBAPI iwbapi = WBAPIFactory.createWBAPI(context);
    iwbapi.registerApp(context, authInfo);
  }

  @NonNull @Override public WeiboShareSessionFactory getSessionFactory() {
    return shareFactory;
  }

  @NonNull @Override public WeiboHandlerFactory getHandlerFactory() {
    return authFactory;
  }

  public class WeiboShareFactory implements WeiboShareSessionFactory {
    @NonNull @Override public WeiboShareSession create(Activity activity, String identifier) {
      String redirectUrl = "https://api.weibo.com/oauth2/default.html";
      String scope =
          "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

      // The identifier becomes part of the handler's saved-state key, so distinct identifiers keep
      // separate saved data.
      return new WeiboShareHandler(activity, appKey, redirectUrl, scope, identifier);
    }
  }

  public class WeiboAuthFactory implements WeiboHandlerFactory {
    @NonNull @Override public WeiboAuthHandler create(Activity activity) {
      String redirectUrl = "https://api.weibo.com/oauth2/default.html";
      String scope =
          "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
      return new WeiboAuthSession(activity, appKey, redirectUrl, scope);
    }
  }


}
