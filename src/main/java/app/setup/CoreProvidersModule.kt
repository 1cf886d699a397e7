/*
 * Hands core objects to dependency injection through static provider functions on the companion
 * object. Six of them read a property of the CoreApiProvider.INSTANCE singleton, and one obtains
 * the Application from Hilt's application context module. No provider creates or caches anything
 * itself, so each injected instance is whatever those sources hold when the provider is called.
 * Those sources must therefore be set up before injection first asks for these types.
 */
package app.setup

import android.app.Application
import android.content.SharedPreferences
import app.auth.CouchbaseWrapper
import app.config.storage.ConfigStore
import app.di.EmptyBytesHolderA
import hostapp.HostAppDetails
import dagger.hilt.android.internal.modules.ApplicationContextModule
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import com.squareup.moshi.Moshi
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.internal.Preconditions

/**
 * Each provider returns an object taken from elsewhere instead of constructing one. Every result
 * passes through Preconditions.checkNotNullFromProvides before it is returned.
 */
abstract class CoreProvidersModule {


    companion object {

        @JvmStatic
        fun provideApilRetrofitBuilder(holder: EmptyBytesHolderA): ApilRetrofitBuilder {
            val apilRetrofitBuilder = CoreApiProvider.INSTANCE.apilRetrofitBuilder
            // A property that is still null fails here with Dagger's NullPointerException at
            // injection time, rather than later at its first use.
            Preconditions.checkNotNullFromProvides(apilRetrofitBuilder)
            return apilRetrofitBuilder
        }

        @JvmStatic
        fun provideApplication(module: ApplicationContextModule): Application {
            // The Application comes from the application context module, unlike the other
            // providers, which read CoreApiProvider.INSTANCE.
            val application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(module)
            Preconditions.checkNotNullFromProvides(application)
            return application
        }

        @JvmStatic
        fun provideConfigManager(holder: EmptyBytesHolderA): ConfigStore {
            val configManager = CoreApiProvider.INSTANCE.configManager
            Preconditions.checkNotNullFromProvides(configManager)
            return configManager
        }

        @JvmStatic
        fun provideCouchbaseWrapper(holder: EmptyBytesHolderA): CouchbaseWrapper {
            // Unlike the other properties, couchbaseWrapper is a holder whose get() runs on each
            // call of this provider, and the null check applies to that result.
            val couchbaseWrapper: CouchbaseWrapper = CoreApiProvider.INSTANCE.couchbaseWrapper.get()
            Preconditions.checkNotNullFromProvides(couchbaseWrapper)
            return couchbaseWrapper
        }

        @JvmStatic
        fun provideHostAppDetails(holder: EmptyBytesHolderA): HostAppDetails {
            val hostAppDetails = CoreApiProvider.INSTANCE.getHostAppDetails()
            Preconditions.checkNotNullFromProvides(hostAppDetails)
            return hostAppDetails
        }

        @JvmStatic
        fun provideMoshi(holder: EmptyBytesHolderA): Moshi {
            val moshi = CoreApiProvider.INSTANCE.moshi
            Preconditions.checkNotNullFromProvides(moshi)
            return moshi
        }

        @JvmStatic
        fun provideSharedPreferences(holder: EmptyBytesHolderA): SharedPreferences {
            val sharedPreferences = CoreApiProvider.INSTANCE.sharedPreferences
            Preconditions.checkNotNullFromProvides(sharedPreferences)
            return sharedPreferences
        }
    }
}
