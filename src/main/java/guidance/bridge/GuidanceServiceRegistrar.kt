/*
 * Registers GuidanceIntentFactoryImpl in the service registry under the GuidanceIntentFactory
 * interface.
 */
package guidance.bridge

import app.registry.ServiceRegistry
import guidance.GuidanceIntentFactory

class GuidanceServiceRegistrar {
    fun register(service: ServiceRegistry) {
        service.register(GuidanceIntentFactory::class.java, GuidanceIntentFactoryImpl())
    }
}
