/*
 * Registers a new ServiceImpl in the given registry under the ServiceContract class key.
 */
package service.registry

import app.registry.ServiceRegistry
import service.api.ServiceContract

class ServiceModule {
    fun registerService(service: ServiceRegistry) {
        service.register(ServiceContract::class.java, ServiceImpl())
    }
}
