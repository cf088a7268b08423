package schoolboot;

import com.solvilix.biz.skeleton.boot.BootLoader;
import com.solvilix.biz.skeleton.boot.module.AppInitModule;

import app.startup2.ResponseHandlerModule;

/**
 * App-wide libraries (web view storage, activity stack, night mode, images, media) and the handling of 401/427 responses.
 */
public final class CoreBootModule extends BootLoader {

    public CoreBootModule() {
        addModule(new AppInitModule());
        addModule(new ResponseHandlerModule());
    }
}
