/*
 * Serves as the process-wide ShareSdkFacade, holding one provider object per sharing channel. Most
 * create methods fetch the matching provider's factory and pass the caller's activity and URL to
 * it. The single instance is built lazily on the first getInstance call, and its constructor fills
 * every provider slot with a default. The Weibo, WeChat and QQ setters swap in other providers
 * afterwards, and each later create call uses whichever provider is stored at that moment.
 */
package app.share.web;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.share.sdk.ShareSdkFacade;
import app.ui.hook.ActivityHook;
import app.ui.hook.ActivityHookFactory;
import app.ui.hook.NoOpActivityHookFactory;
import com.solvilix.biz.sharing.sdk.qq.QQSession;
import com.solvilix.biz.sharing.sdk.qq.QQShareFactory;
import com.solvilix.biz.sharing.sdk.qq.QQShareFactoryImpl;
import com.solvilix.biz.sharing.sdk.qq.QZoneShare;
import com.solvilix.biz.sharing.sdk.wechat.WechatResultChecker;
import com.solvilix.biz.sharing.sdk.wechat.WechatSession;
import com.solvilix.biz.sharing.sdk.wechat.WechatShare;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareFactory;
import com.solvilix.biz.sharing.sdk.weibo.WeiboAuthHandler;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareProvider;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareProviderImpl;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareSession;

import app.integration.WebViewConfig;
import app.share5.NoOpShareProvider;
import app.share5.ShareHandlerProvider;
import app.share5.DouyinShareSdk;

import plugin.Plugin;
import plugin.PluginProvider;
import plugin.NoopPluginProvider;
import plugin2.DefaultHandlerProvider;
import plugin2.HandlerProvider;
import plugin2.PluginHandler;

import com.solvilix.base.android.AppContextHolder;
import sharedialog.DefaultShareDialog;
import sharing.BizLifecycle;
import sns.wechat.WechatSdkProvider;

import com.solvilix.biz.sharing.sdk.dialog.ShareDialog;
import share.platform.ShareManager;

public class SharingManager implements ShareSdkFacade {

    public static SharingManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Replaced by setWeiboHandler and read by createWeiboAuth and createWeiboShare.
     */
    private WeiboShareProvider weiboSdk;

    /**
     * Replaced by setQqHandler and read by createQqAuth and createQqShare.
     */
    private QQShareFactory qqSdk;

    /**
     * Replaced by setWechatHandler and read by the install check, getWechatApi, createWechatAuth
     * and createWechatShare.
     */
    private WechatShareFactory wechatSdk;

    /**
     * This class has no setter for it, so createImageShare always uses the provider set in the
     * constructor.
     */
    private ShareHandlerProvider shareHandler;

    private PluginProvider cardFactory;

    // Holds the lazily created singleton instance.
    private static class SingletonHolder {

        /**
         * The JVM initializes this field once, when SingletonHolder is first touched inside
         * getInstance. That makes creation lazy and serialized by class initialization.
         */
        private static final SharingManager INSTANCE = new SharingManager();
    }

    /**
     * Fixed at construction and read only by createShareDelegate.
     */
    private HandlerProvider authFactory;
    /**
     * Fixed at construction and read only by createFavoriteShare.
     */
    private ActivityHookFactory favoriteFactory;

    private SharingManager() {
        // private constructor
        qqSdk = new QQShareFactoryImpl();
        // The application context and the token are read during the first getInstance call, so
        // both must be ready before anything asks for the instance.
        wechatSdk = new WechatSdkProvider(AppContextHolder.getContext(), WebViewConfig.getToken());
        weiboSdk = new WeiboShareProviderImpl();
        // The image, card and favorite slots start with the NoOp and Noop provider classes, while
        // auth uses DefaultHandlerProvider.
        shareHandler = new NoOpShareProvider();
        cardFactory = new NoopPluginProvider();
        authFactory = new DefaultHandlerProvider();
        favoriteFactory = new NoOpActivityHookFactory();
    }

    @Override
    public PluginHandler createShareDelegate(Activity activity) {
        // The factory is requested fresh on every call, so each activity gets its own handler.
        return authFactory.getFactory().createHandler(activity);
    }

    @Override
    public BizLifecycle createSharePlatform(Activity activity, String url) {
        // A new ShareManager is built per call, and this class keeps no reference to it.
        return new ShareManager(activity, url);
    }

    @Override
    public boolean isWechatInstalled(Context context) {
        // Delegates to the current WeChat provider, so a provider set through setWechatHandler
        // also decides this check.
        return wechatSdk.isSupported(context);
    }

    @Override
    public WechatResultChecker getWechatApi(Context context) {
        return wechatSdk.getCheckerFactory().createChecker(context);
    }

    @Override
    public void setWeiboHandler(@NonNull WeiboShareProvider weiboSdkHandler) {
        // Later Weibo create calls use the new provider in place of WeiboShareProviderImpl.
        this.weiboSdk = weiboSdkHandler;
    }

    @Override
    public ShareDialog createShareDialog(Activity activity) {
        return new DefaultShareDialog(activity);
    }

    @Override
    public void setWechatHandler(@NonNull WechatShareFactory wechatSdkFactory) {
        this.wechatSdk = wechatSdkFactory;
    }

    @Override
    public void setQqHandler(@NonNull QQShareFactory qqSdkFactory) {
        this.qqSdk = qqSdkFactory;
    }

    public ActivityHook createFavoriteShare(Activity activity) {
        // The hook factory is fetched per call, and its result is bound to the given activity.
        return favoriteFactory.createHook().create(activity);
    }

    public DouyinShareSdk createImageShare(Activity activity, String url) {
        return shareHandler.getFactory().createHandler(activity, url);
    }

    public QQSession createQqAuth(Activity activity) {
        // Each call yields a new session from whichever QQ factory is stored at that moment.
        return qqSdk.getSessionFactory().createSession(activity);
    }

    public QZoneShare createQqShare(Activity activity, String url) {
        return qqSdk.getQZoneFactory().createShare(activity, url);
    }

    public WechatSession createWechatAuth(Activity activity) {
        return wechatSdk.getSessionFactory().createSession(activity);
    }

    public WechatShare createWechatShare(Activity activity, String url) {
        return wechatSdk.getShareFactory().createShare(activity, url);
    }

    public WeiboAuthHandler createWeiboAuth(Activity activity) {
        return weiboSdk.getHandlerFactory().create(activity);
    }

    public WeiboShareSession createWeiboShare(Activity activity, String url) {
        // Unlike createWeiboAuth, this method uses the session factory and also passes the target
        // URL.
        return weiboSdk.getSessionFactory().create(activity, url);
    }

    public Plugin createCardShare(Activity activity, String url) {
        return cardFactory.getFactory().create();
    }

}
