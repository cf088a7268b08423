package schoolboot;

import com.solvilix.biz.skeleton.boot.BootLoader;
import com.solvilix.biz.skeleton.boot.module.InfraModule;

/**
 * Infrastructure every process needs: storage, logging, cookies, the HTTP client, APM and hot fix.
 */
public final class BaseBootModule extends BootLoader {

    public BaseBootModule() {
        addModule(new InfraModule());
    }
}
