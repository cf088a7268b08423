/*
 * A ServiceContract implementation with no members of its own, which ServiceModule registers.
 */
package service.registry

import service.api.ServiceContract

class ServiceImpl : ServiceContract
