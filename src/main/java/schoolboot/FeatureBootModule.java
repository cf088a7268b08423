package schoolboot;

import com.solvilix.biz.skeleton.boot.BootLoader;

/**
 * Features that use the registered services: sign-in prefetch, the app runtime (web view, cookies, debug panels) and the splash stages.
 */
public final class FeatureBootModule extends BootLoader {

    public FeatureBootModule() {
    }
}
