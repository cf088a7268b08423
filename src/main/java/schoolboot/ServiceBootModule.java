package schoolboot;

import com.solvilix.biz.skeleton.boot.BootLoader;

/**
 * Registers the app's and the business modules' services in the service locator (main process).
 */
public final class ServiceBootModule extends BootLoader {

    public ServiceBootModule() {
    }
}
