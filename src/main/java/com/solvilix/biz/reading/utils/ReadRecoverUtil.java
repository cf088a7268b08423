package com.solvilix.biz.reading.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Which reading screens are being recovered (rebuilt after a configuration change or a return from
 * a screen that keeps their audio going), by their class's simple name.
 */
public final class ReadRecoverUtil {

    private static final ReadRecoverUtil INSTANCE = new ReadRecoverUtil();

    private final Set<String> recovering = new HashSet<>();

    private ReadRecoverUtil() {
    }

    public static ReadRecoverUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void setRecovering(String screen, boolean value) {
        if (value) {
            recovering.add(screen);
        } else {
            recovering.remove(screen);
        }
    }

    public synchronized boolean isRecovering(String screen) {
        return recovering.contains(screen);
    }
}
