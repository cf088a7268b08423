package schoolboot;

import com.solvilix.biz.skeleton.boot.BootLoader;
import com.solvilix.biz.skeleton.boot.module.AuthModule;

import app.startup2.AppRuntimeModule;
import app.startup2.SplashModule;
import com.solvilix.news.boot.NewsBootInitializer;

/**
 * Features that use the registered services: sign-in prefetch, the app runtime (web view, cookies, debug panels) and the splash stages.
 */
public final class FeatureBootModule extends BootLoader {

    public FeatureBootModule() {
        addModule(new AuthModule("SHANYAN_APP_ID", "flash_school_android"));
        addModule(new AppRuntimeModule());
        addModule(new NewsBootInitializer());
        addModule(new SplashModule());
    }
}
