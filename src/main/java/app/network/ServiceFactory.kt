/*
 * Builds the one dependency picked by the integer id on each get() call, feeding it the single
 * provider's value cast to the type that case needs. A value of the wrong type makes the cast
 * throw ClassCastException.
 */
package app.network

import android.content.Context
import app.config.storage.ConfigDatabaseReader
import dagger.internal.Factory as DaggerFactory
import app.auth.DatabaseDependencies
import app.auth.DocumentsRepository
import app.auth.UserDatabaseManager
import backup.LastUpdateTimeProvider
import app.di2.ServiceRegistry
import javax.inject.Provider

/**
 * Creates the dependency selected by [id] from the value supplied by [provider].
 */
class ServiceFactory(val provider: Provider<*>, val id: Int) : DaggerFactory<Any> {
    override fun get(): Any {
        // Any id outside 0 to 3, negatives included, falls to the else case and builds the
        // ServiceRegistry from a map.
        return when (id) {
            0 -> AuthInterceptor(provider.get() as Credentials)
            1 -> {
                provider.get() as DocumentsRepository
                ConfigDatabaseReader()
            }
            2 -> UserDatabaseManager(provider.get() as DatabaseDependencies)
            3 -> LastUpdateTimeProvider(provider.get() as Context)
            else -> ServiceRegistry(provider.get() as Map<*, *>)
        }
    }
}
