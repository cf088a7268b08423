/*
 * Registers a new BroadcastIntentFactory in the given ServiceRegistry under the IntentFactory
 * class key.
 */
package broadcast.route

import app.navigation.IntentFactory
import app.registry.ServiceRegistry

class BroadcastRouteRegistrar {

    fun register(service: ServiceRegistry) {
        service.register<IntentFactory>(IntentFactory::class.java, BroadcastIntentFactory())
    }
}
