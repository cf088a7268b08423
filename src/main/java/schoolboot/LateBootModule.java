package schoolboot;

import com.solvilix.biz.skeleton.boot.BootLoader;

/**
 * Usage statistics, sent last once everything else is up.
 */
public final class LateBootModule extends BootLoader {

    public LateBootModule() {
    }
}
