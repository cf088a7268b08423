/*
 * Binds the BadgeService interface to a new BadgeCountProvider in the given registry.
 */
package app.badge;

import androidx.annotation.NonNull;

import app.registry.ServiceRegistry;

import badge.BadgeService;

public class BadgeRegistrar {

    public void registerProviders(@NonNull ServiceRegistry registry) {
        registry.register(BadgeService.class, new BadgeCountProvider());
    }
}
