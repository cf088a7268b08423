package com.solvilix.biz.skeleton.boot;

import android.content.Context;

import androidx.annotation.Nullable;

import com.solvilix.biz.skeleton.boot.module.BootModule;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of boot modules. It is itself a boot module: initializing it initializes each
 * module in the order it was added, so a group of modules is a loader holding its children.
 */
public class BootLoader implements BootModule {

    private final List<BootModule> modules = new ArrayList<>();

    public BootLoader addModule(BootModule module) {
        modules.add(module);
        return this;
    }

    @Override
    public void initialize(Context context) {
        for (BootModule module : modules) {
            module.initialize(context);
        }
    }

    /**
     * The first module of the given class in boot order, looking inside nested loaders; null when
     * none was added.
     */
    @Nullable
    public <T extends BootModule> T getModule(Class<T> moduleClass) {
        for (BootModule module : modules) {
            if (moduleClass.isInstance(module)) {
                return moduleClass.cast(module);
            }
            if (module instanceof BootLoader) {
                T child = ((BootLoader) module).getModule(moduleClass);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
