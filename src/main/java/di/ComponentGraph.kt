/*
 * Wires the core's objects by hand as Providers, most of them cached by DoubleCheck so each object
 * is built on the first get() and then shared. Providers reach each other through get() calls
 * inside their lambdas, so building follows demand: the first couchbaseWrapper.get() also builds
 * the store, the preferences, the context and Moshi. The network chain shares one set of
 * interceptors between the OkHttp client and the hookup providers, and one client between Retrofit
 * and the APIL builder.
 */
package di

import android.content.Context
import android.content.SharedPreferences
import app.auth.AccountRegistry
import app.auth.CouchbaseStore
import app.auth.CouchbaseWrapper
import app.auth.DatabaseDependencies
import app.auth.DatabaseMigrationSetup
import app.auth.DatabaseUnpacker
import app.auth.KeyStoreProvider
import app.auth.SessionManagerProvider
import app.auth.SyncDbMigrationRepository
import app.auth.UserDatabaseManager
import app.auth.UserKeyProvider
import app.config.storage.ConfigDatabaseReader
import app.config.storage.ConfigStore
import app.config.storage.CoreConfigPreferences
import app.conflict.MatcherConflictResolver
import app.di.AppContextWrapper
import app.di.CoreModuleProvider
import app.di.EmptyBytesHolderC
import app.di.NetworkModule_ProvideRetrofitFactory
import app.di.PreferencesProvider
import app.di2.ServiceRegistry
import app.lifecycle.ActivityLifecycleDispatcher
import app.moshi.MoshiAdapterFactoryInjector
import app.network.AuthInterceptor
import app.network.AuthSupplier
import app.network.Credentials
import app.network.TokenAuthenticator
import app.network.TokenRefresher
import app.network2.ErrorStatusListener
import app.network2.HttpErrorInterceptor
import app.startup.EmergencyNumbersRegistrar
import backup.CredentialsJsonStore
import backup.LastUpdateTimeProvider
import backup.TokenStore
import backup.UpdateTimeRepository
import com.squareup.moshi.Moshi
import dagger.android.AndroidInjector
import dagger.internal.DoubleCheck
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder_Factory
import de.renmeno.mobile.core.apil.poi.PoiManager
import de.renmeno.mobile.core.apil.poi.PoiManagerImpl
import encryption.SecretKeyHash
import hostapp.HostAppDetails
import io.reactivex.rxjava3.functions.Consumer
import javax.inject.Provider
import modules.DefaultModule
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

/**
 * The core's graph, as CoreApiProvider builds it on each androidInjector() call: one instance of
 * each of the core's objects (preferences, config, the auth hookups, the APIL Retrofit builder,
 * the content store and its wrapper, Moshi), made on first use. The context is the content
 * provider's, wrapped so that it is its own application context.
 */
class ComponentGraph(
    keyModule: SecretKeyHash,
    networkModule: DefaultModule,
    databaseModule: DefaultModule,
    lifecycleModule: DefaultModule,
    provider: CoreApiProvider,
    credentials: Credentials,
    conflictResolver: MatcherConflictResolver,
    hostAppDetails: HostAppDetails,
    moshiAdapterFactoryInjector: MoshiAdapterFactoryInjector
) : AndroidInjector<Any> {

    /**
     * DoubleCheck runs build on the first get() only and returns that same object on every later
     * call, from any thread.
     */
    private fun <T> single(build: () -> T): Provider<T> = DoubleCheck.provider(Provider { build() })

    /**
     * Cached, so every user of context gets the same wrapped instance; the lambda hands over the
     * CoreApiProvider given to the constructor.
     */
    private val contextProvider: Provider<Any> =
        DoubleCheck.provider(CoreModuleProvider(EmptyBytesHolderC(), Provider<Any> { provider }, 5))
    /**
     * The provider is typed Any, so the cast is checked only on each read.
     */
    private val context get() = contextProvider.get() as Context

    val moshiProvider: Provider<Moshi> = single {
        CoreModuleProvider(EmptyBytesHolderC(), Provider<Any> { moshiAdapterFactoryInjector }, 7).get() as Moshi
    }
    /**
     * This and the next provider differ only in their last argument, so they hold two separate
     * cached preference objects.
     */
    val sharedPreferencesProvider: Provider<SharedPreferences> =
        DoubleCheck.provider(PreferencesProvider(lifecycleModule, contextProvider, 0))
    private val userPreferencesProvider: Provider<SharedPreferences> =
        DoubleCheck.provider(PreferencesProvider(lifecycleModule, contextProvider, 1))

    val configManagerProvider: Provider<ConfigStore> = single {
        // Reading context and moshiProvider here builds them first if they are not yet built.
        ConfigStore(CoreConfigPreferences(context, moshiProvider.get()), ConfigDatabaseReader())
    }

    private val authInterceptorProvider: Provider<AuthInterceptor> = single { AuthInterceptor(credentials) }
    private val tokenAuthenticatorProvider: Provider<TokenAuthenticator> = single { TokenAuthenticator() }
    private val errorInterceptorProvider: Provider<HttpErrorInterceptor> = single { HttpErrorInterceptor() }
    /**
     * These three providers are not cached themselves but return the cached interceptor and
     * authenticator, so the objects handed out here are the ones inside the OkHttp client.
     */
    val authHookupProvider: Provider<AuthSupplier> = Provider { authInterceptorProvider.get() }
    val authSessionCallbackHookupProvider: Provider<TokenRefresher> = Provider { tokenAuthenticatorProvider.get() }
    val networkLoggingHookupsProvider: Provider<ErrorStatusListener> = Provider { errorInterceptorProvider.get() }

    /** The APIL client: auth and error interceptors, the token authenticator on 401 answers. */
    private val okHttpClientProvider: Provider<Any> = single {
        // The factory is handed the cached interceptors, so the client and the hookup providers
        // share them.
        val builder = NetworkModule_ProvideRetrofitFactory(
            networkModule, Provider<Any> { authInterceptorProvider.get() }, Provider<Any> { CertificatePinner.Builder() },
            Provider<Any> { errorInterceptorProvider.get() }, 0
        ).get() as OkHttpClient.Builder
        // The authenticator is added after the factory's builder, and build() runs once because
        // this provider is cached, so there is a single client.
        builder.authenticator(tokenAuthenticatorProvider.get()).build()
    }
    /**
     * Takes okHttpClientProvider itself, so Retrofit and the APIL builder below use the same
     * client.
     */
    private val retrofitProvider: Provider<Any> = DoubleCheck.provider(
        NetworkModule_ProvideRetrofitFactory(
            networkModule, okHttpClientProvider, Provider<Any> { configManagerProvider.get() },
            Provider<Any> { moshiProvider.get() }, 1
        )
    )
    /**
     * Starts with an empty map; one registry per graph.
     */
    private val serviceRegistryProvider: Provider<Any> = single { ServiceRegistry(mutableMapOf<Any, Any>()) }
    val apilRetrofitBuilderProvider: Provider<ApilRetrofitBuilder> = DoubleCheck.provider(
        ApilRetrofitBuilder_Factory(retrofitProvider, okHttpClientProvider, serviceRegistryProvider) as Provider<ApilRetrofitBuilder>
    )

    /**
     * Built on the first get(): preferences, then the update-time repository, then the migration
     * setup, then the store.
     */
    val couchbaseStoreProvider: Provider<CouchbaseStore> = single {
        val preferences = sharedPreferencesProvider.get()
        // The same repository is passed for two of the migration repository's parameters.
        val updateTimes = UpdateTimeRepository(LastUpdateTimeProvider(context), preferences)
        val setup = DatabaseMigrationSetup(
            context,
            SyncDbMigrationRepository(preferences, updateTimes, updateTimes),
            DatabaseUnpacker(context.assets, context.filesDir)
        )
        CouchbaseStore(context, setup, credentials, CredentialsJsonStore(context, credentials))
    }
    /**
     * The inner lambdas are not cached: each of their get() calls makes a new UserDatabaseManager,
     * TokenStore or AccountRegistry, while the wrapper built from them is cached.
     */
    val couchbaseWrapper: Provider<CouchbaseWrapper> = DoubleCheck.provider(
        SessionManagerProvider(
            couchbaseStoreProvider,
            Provider { UserDatabaseManager(UserKeyProvider(userPreferencesProvider.get(), KeyStoreProvider())) },
            moshiProvider,
            Provider { TokenStore() },
            Provider { AccountRegistry() }
        )
    ) as Provider<CouchbaseWrapper>

    /**
     * Shares the single wrapper and Moshi with the registrar below.
     */
    val documentsRepositoryProvider: Provider<DatabaseDependencies> =
        single { DatabaseDependencies(couchbaseWrapper.get(), moshiProvider.get()) }
    val resourcesRepositoryProvider: Provider<EmergencyNumbersRegistrar> =
        single { EmergencyNumbersRegistrar(couchbaseWrapper.get(), moshiProvider.get()) }
    /**
     * Uses the shared APIL builder, and through it the shared client and interceptors.
     */
    val poiManagerProvider: Provider<PoiManager> = single { PoiManagerImpl(apilRetrofitBuilderProvider.get()) }
    internal val activityLifecycleListenerProvider: Provider<ActivityLifecycleDispatcher> =
        single { ActivityLifecycleDispatcher() }

    /** RxJava's errors that reach no subscriber are rethrown (app.di.SwitchingProvider's ErrorConsumer(0) once it is in). */
    val rxJavaErrorHandler: Provider<Consumer<Throwable>> = Provider { Consumer<Throwable> { throw it } }

    /**
     * Does nothing: the graph is used only through its providers.
     */
    override fun inject(instance: Any) {}
}
