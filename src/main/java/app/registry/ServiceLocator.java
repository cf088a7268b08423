/*
 * Keeps one service object per class key in a concurrent map behind a lazily created process-wide
 * instance. register stores or replaces the object for a class, and get casts the stored object
 * back to that class.
 */
package app.registry;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于全局单例服务注册
 */
public class ServiceLocator implements ServiceRegistry {

    private final Map<Class<?>, Object> services;

    private static volatile ServiceLocator instance;

    private ServiceLocator() {
        services = new ConcurrentHashMap<>();
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible without
     * taking the lock.
     */
    public static ServiceLocator getInstance() {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }

    @Override
    public <T> void register(@NonNull Class<T> clz, @NonNull T service) {
        // A null class is ignored and returns null from get, as does a class never registered.
        if (null != clz) {
            services.put(clz, service);
        }
    }

    public <T> T get(Class<T> clz) {
        if (null == clz) {
            return null;
        }
        return (T) services.get(clz);
    }
}
