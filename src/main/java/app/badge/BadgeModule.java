/*
 * Wires the badge feature in two independent steps: one adds the badge URL handler to the global
 * UrlHandlers list, the other registers the badge service.
 */
package app.badge;

import app.registry.ServiceLocator;

import com.solvilix.biz.common.utils.UrlHandlers;

public class BadgeModule {

    public void registerUriHandler() {
        UrlHandlers.addHandler(new BadgeUriHandler());
    }

    /**
     * 注册勋章服务
     * @param locator 服务注册表
     */
    public void registerBadgeService(ServiceLocator locator) {
        new BadgeRegistrar().registerProviders(locator);
    }
}
