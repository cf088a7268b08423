/*
 * Process-aware runtime start-up. Debuggable and privacy checks decide whether analytics, stats
 * and user tracking start. Web view and media setup run in every process, while main-process setup
 * also waits on the privacy notice. A cookie/account listener and the debug panels are installed
 * last; the listener's logout and clear callbacks act only in the process named by the event.
 */
package app.startup2;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.solvilix.school.R;
import com.solvilix.base.http.debug.HttpDebugView;
import com.solvilix.biz.misc.activity.DebugActivity;
import com.solvilix.biz.skeleton.boot.module.BootModule;
import com.solvilix.biz.web.debug.DebugPanel;
import com.solvilix.kit.BayUtilMisc;
import com.solvilix.school.common.SchoolInitializer;
import com.solvilix.school.webview.SchoolWebService;

import account.AccountService;
import advert.AdCache;
import analytics2.Analytics;
import app.env.UserStore;
import app.logger.LoggerDebugView;
import app.ralrevio.debug.RalrevioDebugPanel;
import media2.MediaConfig;
import app.privacy.PrivacyAgreement;
import privacypolicy.PrivacyPreferences;
import app.registry.ServiceLocator;
import app.res2.AppInfoProvider;
import app.runtime.AppRuntime;
import app.runtime2.SkeletonRuntime;
import app.tracking2.Tracker;
import appstats.StatsInitializer;
import cookie.Cookie;
import cookie.CookieListener;
import cookie.CookieDispatcher;
import cookie.CookieSync;
import logging.FileLogger;
import ui.views.ViewCollector;
import launcher.AppLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * APP 初始化
 */
public class AppRuntimeModule implements BootModule {

  @Override
  public void initialize(Context context) {
    Application application = (Application) context.getApplicationContext();
    // Both flags are computed once and reused by the two guarded blocks below.
    boolean isShowNotice = PrivacyPreferences.isNoticeShown(context);
    boolean isMainProcess = TextUtils.equals(application.getPackageName(), BayUtilMisc.getCurrentProcessName(application));
    // Tracking starts only in non-debuggable builds with the agreement satisfied. Within that,
    // Analytics also needs the main process and a shown notice, while stats start in every
    // process.
    if (!SkeletonRuntime.isDebuggable() && PrivacyAgreement.isAgreementSatisfied(application)) {
      if (isMainProcess && isShowNotice) {
        Analytics.init(context);
      }
      StatsInitializer.init(application);
      String userId = UserStore.getUserIdStr(application);
      // An empty stored id leaves tracker ids untouched.
      if (!TextUtils.isEmpty(userId)) {
        Tracker.setUserIdAll(userId);
      }
    }

    // 初始化 WEBVIEW 环境
    SchoolWebService.initWebView(context);

    MediaConfig.setAudioFocusSetting(application, 64);

    // 主进程初始化
    if (isMainProcess && isShowNotice) {
      // 系统初始化
      SchoolInitializer.initApplication(application);

      // The config string, app name, launcher icon and a null last argument are fixed here and
      // passed to AppInfoProvider.init in the main process only.
      AppInfoProvider.init(new AppInfoProvider(
          new AppInfoProvider.Config("stable64"),
          context.getString(R.string.app_name),
          com.solvilix.school.R.mipmap.ic_launcher,
          null
      ));
    }

    // The runtime's commands (login, logout, cookies, restart) reach this process's listener below.
    AppRuntime.registerCommandReceiver(application);
    // Every process registers its own listener, and the process argument in each event decides
    // which one reacts.
    CookieDispatcher.addListener(new CookieListener() {
      @Override
      public void onLogout(Context context, String process) {
        // Logout is handled only by the listener whose own process name matches the event's; all
        // others return at once.
        String currentProcess = BayUtilMisc.getCurrentProcessName(application);
        if (!TextUtils.equals(process, currentProcess)) {
          return;
        }

        AppLauncher.clearUserData();
        AppLauncher.clearCaches();
        // flushAll runs before clearAll, so whatever the trackers still hold is flushed first.
        Tracker.flushAll();
        Tracker.clearAll();

        AccountService accountService = ServiceLocator.getInstance()
            .get(AccountService.class);
        // The account service may be absent from the locator, in which case only this logout step
        // is skipped.
        if (accountService != null) {
          accountService.logout(context);
        }

        AdCache.clearAdSwitchCache(context);
        AdCache.clearAdvertK12Cache(context);
        FileLogger.log("AppRuntime", currentProcess + " handled logout");
      }

      @Override
      public void onCookiesReady(Context context, List<Cookie> urls, String process) {
        // Passes this listener itself to the sync helper, along with the cookies and the process
        // name.
        CookieSync.syncCookies(this, context, urls, process);
      }

      @Override
      public void onCleared(Context context, String process) {
        String currentProcess = BayUtilMisc.getCurrentProcessName(application);
        if (!TextUtils.equals(process, currentProcess)) {
          return;
        }

        // The stored user id is read through the callback's context and passed to the tracker and
        // launcher with no emptiness check, unlike the start-up path.
        String userId = UserStore.getUserIdStr(context);
        Tracker.setUserIdAll(userId);
        AppLauncher.notifyLogin(userId);
        FileLogger.log("AppRuntime", currentProcess + " handled login");
      }
    });

    DebugActivity.setDebugProvider(new ViewCollector() {
      @Override
      public List<View> findChildViews(LinearLayout parentView) {
        // The debug screen gets these four views in this order.
        List<View> list = new ArrayList<>();
        list.add(LoggerDebugView.createView(parentView.getContext()));
        list.add(DebugPanel.createDebugPanel(parentView.getContext()));
        list.add(HttpDebugView.getDebugView(parentView.getContext()));
        list.add(RalrevioDebugPanel.createView(parentView.getContext()));
        return list;
      }
    });

  }

}
