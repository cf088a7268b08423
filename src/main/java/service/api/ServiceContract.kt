package service.api

/**
 * The service that service.registry.ServiceModule registers in the locator (ServiceImpl).
 */
interface ServiceContract
