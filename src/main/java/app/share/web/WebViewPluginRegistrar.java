/*
 * Registers the SharingManager singleton under the ShareSdkFacade key, so registry lookups for
 * that interface resolve to it.
 */
package app.share.web;

import androidx.annotation.NonNull;

import app.registry.ServiceRegistry;
import app.share.sdk.ShareSdkFacade;

public class WebViewPluginRegistrar {

    public void registerPlugins(@NonNull ServiceRegistry registry) {
        // A null registry is skipped without error despite the annotation.
        if (registry != null) {
            registry.register(ShareSdkFacade.class, SharingManager.getInstance());
        }
    }

}
