/*
 * Holds an untyped map of services and exposes it through the services property.
 */
package app.di2

class ServiceRegistry(servicesMap: Map<*, *>) {
    val services: Map<*, *> = servicesMap
}
