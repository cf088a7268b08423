/*
 * Puts the applet status check under ServiceCheck and an applet service under AppletApi into the
 * given registry, and registers nothing when the registry is null.
 */
package miniapp;

import androidx.annotation.NonNull;

import app.registry.ServiceRegistry;

import probe.ServiceCheck;

public class AppletStatusRegistrar {

    public void register(@NonNull ServiceRegistry serviceRegistry) {
        if (serviceRegistry == null) {
            return;
        }
        serviceRegistry.register(ServiceCheck.class, new AppletStatusAdapter());
        serviceRegistry.register(applet.AppletApi.class, new applet.AppletService());
    }
}
