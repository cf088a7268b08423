/*
 * Main-process start-up wiring. After the process check it registers feature services into the
 * shared ServiceLocator and sets up web view, sharing, badge, resource, feedback and push pieces.
 * Later steps read services that earlier registrars put into the locator, so the order of calls
 * matters. Other processes skip all of it.
 */
package app.startup2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.account.user.AccountInitializer;
import com.solvilix.biz.account.user.AccountServiceRegistrar;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.flutter.FlutterPluginRegistry;
import com.solvilix.biz.skeleton.boot.module.BootModule;
import com.solvilix.biz.snapshot.ScreenFeedbackManager;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.DeviceInfoListener;
import com.solvilix.biz.web.handler.link.ExternalLinkManager;
import com.solvilix.kit.BayUtilMisc;
import com.solvilix.school.R;

import app.oaid.OaidHelper;
import app.registry.ServiceLocator;
import app.toolbar.ToolbarSpec;
import app.sdk.CredentialStore;
import app.share.web.WebViewSetup;
import app.share.web.WebViewPluginRegistrar;
import app.share.sdk.ShareSdkFacade;
import app.weibo.WeiboSdkProvider;
import app.sharing.qq.QqSdkFactory;
import app.filecache.CacheProviderRegistrar;
import app.integration.PaymentModuleRegistrar;
import app.integration.WebViewConfig;
import app.badge.BadgeModule;
import app.resource2.ResourceSetup;
import dailyquote.DailyQuoteRegistrar;
import checkin2.CheckinServiceRegistrar;
import miniapp.AppletStatusRegistrar;
import web.config.WebListenerRegistrar;
import wxpay.WxPayRegistrar;
import extras.AppExtras;
import push.PushRegistrar;

public class AppCoreModule implements BootModule {

  @Override
  public void initialize(Context context) {
    // 主进程初始化
    if (!TextUtils.equals(BayUtilMisc.getCurrentProcessName(context), context.getPackageName())) {
      // Any other process returns here, so none of the registrations below happen there.
      return;
    }
    ServiceLocator locator = ServiceLocator.getInstance();

    new DailyQuoteRegistrar().register(locator);

    // The spec is built once and handed only to AccountServiceRegistrar.
    ToolbarSpec toolbarSpec = new ToolbarSpec.Builder(
        "app_school",
        "WEIBO_OAUTH",
        "qq_school",
        "school"
    ).setTitle("file:///android_asset/login.mp4")
        .setLayoutRes(R.layout.layout_slogan)
        .build();
    // Account services are registered with the spec, and AccountInitializer then adds URL and web
    // view hooks separately.
    new AccountServiceRegistrar(toolbarSpec).registerServices(locator);

    AccountInitializer accountInitializer = new AccountInitializer();
    accountInitializer.registerUrlHandler();
    accountInitializer.addWebViewListeners();

    // 打卡功能
    new CheckinServiceRegistrar().register(locator);
    // This lookup must come after CheckinServiceRegistrar.register, because the result is used
    // without a null check.
    CheckinService checkinService = locator.get(CheckinService.class);
    checkinService.setAppType("SENTENCE");

    // applet module
    new AppletStatusRegistrar().register(locator);

    // file cache
    new CacheProviderRegistrar().registerWith(locator);

    // 支付模块
    new PaymentModuleRegistrar("app_school").registerModule(locator);

    // WEBVIEW
    WebViewConfig.setToken("YOUR_WECHAT_APP_ID");
    WebViewConfig.setChannel("YOUR_UMS_CHANNEL");
    // Token and channel are set first so they are in place when the global services and web view
    // listeners are registered.
    WebViewConfig.registerGlobalServices();
    WebViewConfig.registerWebViewListeners();

    BadgeModule badgeModule = new BadgeModule();
    // The badge service goes into the locator, while its URI handler is registered separately.
    badgeModule.registerBadgeService(locator);
    badgeModule.registerUriHandler();

    WebViewSetup webViewSetup = new WebViewSetup();
    webViewSetup.installJsBridge();
    webViewSetup.registerListeners();

    // The two ShareSdkFacade lookups that follow call setters on the result without a null check,
    // so the facade must already be in the locator at that point.
    WebViewPluginRegistrar webViewPluginRegistrar = new WebViewPluginRegistrar();
    webViewPluginRegistrar.registerPlugins(locator);
    // Weibo sign-in and share go through the Weibo SDK under this app's key.
    locator.get(ShareSdkFacade.class).setWeiboHandler(new WeiboSdkProvider(context, "YOUR_WEIBO_APP_KEY"));
    // QQ sign-in and share go through the QQ SDK under this app's id; links without a logo show the app's.
    locator.get(ShareSdkFacade.class).setQqHandler(new QqSdkFactory("YOUR_QQ_APP_ID",
        "https://media-image.example/storage_media_image/rcfsec/e9b05ffed6f28c65aa5a8e3e2f421580.99756045d8553cdb7b36bb13c5067289.png"));

    // 网页兼容处理
    new WebListenerRegistrar().register();

    // RES MANAGER
    ResourceSetup resourceSetup = new ResourceSetup();
    resourceSetup.registerResources();
    resourceSetup.loadResources();

    // 分享信息初始化
    CredentialStore.saveCredentials(context.getString(R.string.app_name),
        "保持学习，见证改变",
        "https://media-image.example/storage_media_image/rcfsec/e9b05ffed6f28c65aa5a8e3e2f421580.99756045d8553cdb7b36bb13c5067289.png");

    // 初始化反馈系统
    ScreenFeedbackManager.getInstance(context).setEnabled(true);

    // getInstance is called again rather than reused. The listener opens the feedback web page for
    // each saved screenshot, using the callback's own context and not passing the image uri along.
    ScreenFeedbackManager.getInstance(context).setListener(new ScreenFeedbackManager.FeedbackListener() {
      @Override
      public void onImageSaved(Context context, Uri uri) {
        Intent intent = new WebPageIntentBuilder(context)
            .setUrl("https://web.school-app.example/school/app/feedback")
            .setHandler(DefaultWebViewListener.class)
            .build();
        context.startActivity(intent);
      }
    });

    // The provider asks OaidHelper on every call, so device info gets the current value rather
    // than one captured at start-up.
    DeviceInfoListener.setOaidProvider(new DeviceInfoListener.OaidProvider() {
      @Override
      public String getOaid() {
        return OaidHelper.currentOaid();
      }
    });

    FlutterPluginRegistry.registerWebViewListener();
    ExternalLinkManager.getInstance(context).fetchWhiteList();
    AppExtras.init();
    PushRegistrar.register();
    WxPayRegistrar.register();
  }

}
