/*
 * Registers a payment ActionFactory, built from the app id, into a service registry under the
 * ActionFactory type.
 */
package app.integration;

import androidx.annotation.NonNull;

import app.registry.ServiceRegistry;
import render.action.ActionFactory;

public class PaymentModuleRegistrar {

    private String appId;

    public PaymentModuleRegistrar(String appId) {
        this.appId = appId;
    }

    /**
     * Creates a new provider on every call; what a second registration does depends on the
     * registry.
     */
    public void registerModule(@NonNull ServiceRegistry registry) {
        registry.register(ActionFactory.class, new PaymentIntentProvider(appId));
    }
}
