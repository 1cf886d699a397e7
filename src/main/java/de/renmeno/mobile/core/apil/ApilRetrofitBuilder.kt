package de.renmeno.mobile.core.apil

import okhttp3.OkHttpClient
import dagger.Lazy
import retrofit2.Retrofit
import app.di2.ServiceProvider
import app.di2.ServiceRegistry

/**
 * Creates APIL service instances, either from a registered [ServiceProvider]
 * or from the shared [Retrofit] instance.
 */
class ApilRetrofitBuilder(
    private val retrofit: Lazy<*>,
    private val okHttpClient: Lazy<*>,
    val onlineServiceProviders: Lazy<*>,
) {
    fun <T> create(
        service: Class<T>,
        serviceMap: Map<Class<*>, ServiceProvider> = mutableMapOf(),
    ): T {
        // Lookup uses the exact Class; a service with no entry falls back to the shared Retrofit.
        val serviceProvider = serviceMap.get(service)
        // A registered provider builds the service on top of the shared OkHttpClient.
        if (serviceProvider != null) {
            return serviceProvider
                .provideService(okHttpClient.get() as OkHttpClient) as T
        } else {
            return (retrofit.get() as Retrofit).create(service)
        }
    }

    /**
     * Unless a map is passed, the providers are read from the registry on every call, so later
     * registrations take effect.
     */
    inline fun <reified T : Any> create(
        serviceMap: MutableMap<Class<*>, ServiceProvider> =
            (onlineServiceProviders.get() as ServiceRegistry).services as MutableMap<Class<*>, ServiceProvider>,
    ): T {
        return create(T::class.java, serviceMap)
    }
}
