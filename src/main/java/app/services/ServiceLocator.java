package app.services;

/**
 * Lookup is keyed by the interface's Class object, one provider per type.
 */
public interface ServiceLocator {
    /**
     * 根据Service接口类型获取对应的Provider
     *
     * @param cls 某个Service接口类型
     * @return 对应的Provider
     */
    ServiceProvider findProvider(Class<?> cls);
}
