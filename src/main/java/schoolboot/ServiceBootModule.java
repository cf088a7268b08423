package schoolboot;

import com.solvilix.biz.skeleton.boot.BootLoader;

import app.startup2.AppCoreModule;
import app.startup2.ExportModule;

/**
 * Registers the app's and the business modules' services in the service locator (main process).
 */
public final class ServiceBootModule extends BootLoader {

    public ServiceBootModule() {
        addModule(new AppCoreModule());
        addModule(new ExportModule());
    }
}
