package schoolboot;

import com.solvilix.biz.skeleton.boot.BootLoader;
import com.solvilix.biz.skeleton.boot.module.ApmModule;
import com.solvilix.biz.skeleton.boot.module.InfraModule;
import com.solvilix.biz.skeleton.boot.module.NetworkModule;
import com.solvilix.biz.skeleton.boot.module.RalreVioModule;

/**
 * Infrastructure every process needs: storage, logging, cookies, the HTTP client, APM and hot fix.
 */
public final class BaseBootModule extends BootLoader {

    public BaseBootModule() {
        addModule(new InfraModule());
        addModule(new NetworkModule());
        addModule(new ApmModule());
        addModule(new RalreVioModule("stable64"));
    }
}
