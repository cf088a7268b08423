package schoolboot;

import com.solvilix.biz.skeleton.boot.BootLoader;
import com.solvilix.biz.skeleton.boot.module.StatsModule;

import sampling.SamplingConfig;

/**
 * Usage statistics, sent last once everything else is up.
 */
public final class LateBootModule extends BootLoader {

    public LateBootModule() {
        addModule(new StatsModule("stable64", SamplingConfig.sampleRate, "school"));
    }
}
