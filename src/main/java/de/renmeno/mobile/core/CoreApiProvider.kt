/*
 * Android content provider that serves as the core's startup hook and access point. Android calls
 * onCreate, which builds the dependency graph through androidInjector, copies the graph's objects
 * into the lateinit fields, publishes the provider as INSTANCE and wires activity-lifecycle
 * listeners plus an app-background subscription. Subclasses supply the credentials and may replace
 * the conflict resolver and the Moshi adapter factory. Later, initCore reads the endpoint document
 * from the local Couchbase store and settles the active environment in configManager while holding
 * its lock. No field may be read before onCreate has run, and initCore needs the
 * ConfigurationState flag to be set.
 */
package de.renmeno.mobile.core

import app.activity2.CurrentActivityTracker
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import androidx.annotation.Keep
import app.config4.CoreApi
import app.network.AuthSupplier
import app.network.Credentials
import app.network.TokenRefresher
import com.jakewharton.threetenabp.AndroidThreeTen
import com.squareup.moshi.Moshi
import app.config.storage.ConfigStore
import config.ConfigurationState
import app.conflict.MatcherConflictResolver
import app.conflict.ThemeDefaults
import app.cycle.Decryptor
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import app.auth.CouchbaseStore
import app.auth.CouchbaseWrapper
import app.auth.DatabaseDependencies
import app.auth.ReplicatorLifecycle
import app.auth.StrictLogoutPolicy
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.core.apil.poi.PoiManager
import de.renmeno.mobile.core.config.EndpointsConfig
import de.renmeno.mobile.core.config.Environments
import de.renmeno.mobile.core.config.ForcedUpdate
import di.ComponentGraph
import encryption.CurrencyResource
import encryption.SecretKeyHash
import hostapp.HostAppDetails
import javax.inject.Provider
import app.moshi.MoshiAdapterFactoryInjector
import app.moshi.MoshiBuilderHolder
import app.lifecycle.ActivityLifecycleDispatcher
import app.lifecycle.AppForegroundTracker
import de.renmeno.mobile.core.backgrounddetectors.AppState
import logging.Logger
import modules.DefaultModule
import app.network2.ErrorStatusListener
import app.startup.EmergencyNumbersRegistrar
import app.session3.SessionHolder
import dagger.internal.Preconditions
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/**
 * Abstract because provideCredentialsProvider has no default, so the class Android instantiates as
 * the provider must be a subclass.
 */
abstract class CoreApiProvider : ContentProvider(), HasAndroidInjector, CoreApi {
    // Dependencies filled during initialization (androidInjector)
    override lateinit var sharedPreferences: SharedPreferences
    override lateinit var configManager: ConfigStore
    override lateinit var authHookup: AuthSupplier
    override lateinit var authSessionCallbackHookup: TokenRefresher
    override lateinit var apilRetrofitBuilder: ApilRetrofitBuilder
    override lateinit var moshi: Moshi

    lateinit var networkLoggingHookups: ErrorStatusListener
    internal lateinit var activityLifecycleListener: ActivityLifecycleDispatcher
    lateinit var couchbaseAppBackgroundDetector: ReplicatorLifecycle
    override lateinit var couchbaseWrapper: Provider<CouchbaseWrapper>
    /**
     * Held as a Provider so the handler is fetched only in onCreate, where it becomes the global
     * RxJava error handler.
     */
    lateinit var rxJavaErrorHandler: Provider<io.reactivex.rxjava3.functions.Consumer<Throwable>>

    lateinit var credentialsProvider: Credentials

    /**
     * Builds a fresh ComponentGraph from the subclass hooks and assigns every injected field from
     * it. Each call creates a new graph and overwrites the fields, so it is meant to run once,
     * from onCreate. Each checkBuilderRequirement throws IllegalStateException for a null argument
     * before anything is assigned.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        val credentials = provideCredentialsProvider()
        val conflictResolver = provideCoreConflictResolver()
        val hostAppDetails = getHostAppDetails()
        val adapterFactoryInjector = moshiAdapterFactoryInjector
        Preconditions.checkBuilderRequirement(this, CoreApiProvider::class.java)
        Preconditions.checkBuilderRequirement(credentials, Credentials::class.java)
        Preconditions.checkBuilderRequirement(conflictResolver, MatcherConflictResolver::class.java)
        Preconditions.checkBuilderRequirement(hostAppDetails, HostAppDetails::class.java)
        Preconditions.checkBuilderRequirement(adapterFactoryInjector, MoshiAdapterFactoryInjector::class.java)
        val component = ComponentGraph(
            SecretKeyHash(), DefaultModule(), DefaultModule(), DefaultModule(),
            this, credentials, conflictResolver,
            hostAppDetails, adapterFactoryInjector
        )
        networkLoggingHookups = component.networkLoggingHookupsProvider.get()
        credentialsProvider = credentials
        sharedPreferences = component.sharedPreferencesProvider.get()
        configManager = component.configManagerProvider.get()
        authHookup = component.authHookupProvider.get()
        authSessionCallbackHookup = component.authSessionCallbackHookupProvider.get()
        apilRetrofitBuilder = component.apilRetrofitBuilderProvider.get()
        documentsRepository = component.documentsRepositoryProvider.get()
        resourcesRepository = component.resourcesRepositoryProvider.get()
        poiManager = component.poiManagerProvider.get()
        activityLifecycleListener = component.activityLifecycleListenerProvider.get()
        // Built here rather than taken from the graph, reusing the same credentials and conflict
        // resolver instances that were passed into the component.
        couchbaseAppBackgroundDetector = ReplicatorLifecycle(component.couchbaseStoreProvider.get(), credentials, conflictResolver)
        // These two trackers are plain new instances, not graph objects; onCreate adds them to the
        // lifecycle dispatcher's listeners.
        appBackgroundDetector = AppForegroundTracker()
        topmostActivityDetector = CurrentActivityTracker()
        moshi = component.moshiProvider.get()
        couchbaseWrapper = component.couchbaseWrapper
        rxJavaErrorHandler = component.rxJavaErrorHandler
        return component
    }

    /**
     * The provider exposes no data: every ContentProvider operation here throws
     * NotImplementedError.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw NotImplementedError()

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = throw NotImplementedError()

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = throw NotImplementedError()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = throw NotImplementedError()

    override fun getType(uri: Uri): String? = throw NotImplementedError()

    /**
     * Throws IllegalStateException when configuration has not run or when no endpoint document
     * exists; otherwise the environment is chosen as setCurrentEndpoints describes.
     */
    override fun initCore(preferredEnvironment: String) {
        assertInitialized()
        val retrieveEndpoints = storeEndpointsFromDatabase()

        setCurrentEndpoints(preferredEnvironment, retrieveEndpoints)
    }

    /**
     * Reads the endpoint_config document and turns its endpoints list into configs keyed by name;
     * if two entries share a name, associateBy keeps the later one. The forced_update value is
     * parsed separately and stored with them in Environments. An entry that Moshi converts to null
     * fails on the !! with a NullPointerException.
     */
    private fun storeEndpointsFromDatabase(): Environments {
        val document = documentsRepository.couchbase.getDocument2(StrictLogoutPolicy.instance, "endpoint_config")
        Logger.log(documentsRepository, "Endpoint config doc $document.")
        if (document == null) {
            throw IllegalStateException("No endpoints configurations found. Check couchbase/syncgate settings.")
        }
        val typeAdapter = documentsRepository.moshi.adapter(EndpointsConfig::class.java)
        return (document.properties["endpoints"] as List<Map<String, Any>>).map { map ->
            typeAdapter.fromJsonValue(map)!!
        }.associateBy(EndpointsConfig::name)
            .let { Environments(it, documentsRepository.moshi.adapter(ForcedUpdate::class.java).fromJsonValue(document.properties["forced_update"])) }
    }

    /**
     * Picks the active endpoints only once: if configManager already has endpoints, nothing
     * changes. A known environment name wins and is saved under ENV_PREF; otherwise the saved
     * ENV_PREF value is restored; failing that, the release config is used, or the first map entry
     * if there is no release. Example: on a first run with nothing saved, a name missing from the
     * map falls through to release. Holding the configManager lock stops two concurrent callers
     * from both seeing null and writing different choices.
     */
    private fun setCurrentEndpoints(environment: String?, retrieveEndpoints: Environments) {
        synchronized(configManager) {
            // if endpoint config is already set, do not override it
            if (configManager.endpoints == null) {
                // only if arg has value we want to override whatever is set
                if (environment != null && retrieveEndpoints.hasEnvironment(environment)) {
                    val endpointsToSet = retrieveEndpoints.map[environment]
                    configManager.endpoints = endpointsToSet
                    val storage = configManager.storage
                    val json = if (endpointsToSet != null) storage.adapter.toJson(endpointsToSet) else null
                    storage.preferences.edit().putString("ENV_PREF", json).apply()
                } else {
                    val storage = configManager.storage
                    val json = storage.preferences.getString("ENV_PREF", null)
                    // Restores the environment saved on an earlier run, so a chosen environment
                    // survives restarts.
                    val storedEndpoints = if (json != null) storage.adapter.fromJson(json) else null
                    configManager.endpoints = storedEndpoints
                    if (storedEndpoints == null) {
                        // When there is no release entry, an empty map would make first() throw
                        // NoSuchElementException, so this check reports the empty case first with
                        // a clearer message.
                        check(retrieveEndpoints.map.isNotEmpty()) { "Cannot load configuration when no environment is provided" }
                        val environment1 = if (retrieveEndpoints.hasRelease) {
                            retrieveEndpoints.release
                        } else {
                            retrieveEndpoints.map.values.first()
                        }
                        configManager.endpoints = environment1
                    }
                }
            }
        }
    }

    /**
     * check throws IllegalStateException when the ConfigurationState flag is false.
     */
    private fun assertInitialized() {
        val state = ConfigurationState.configured.get()
        check(state) { "Core was not configured before use - use CoreConfiguration(...).configureCore()" }
    }

    /**
     * Open so subclasses can supply their own adapter factories. The default getter creates a new
     * MoshiBuilderHolder on each read, and androidInjector reads it once per graph.
     */
    open val moshiAdapterFactoryInjector: MoshiAdapterFactoryInjector
        get() =
            MoshiBuilderHolder()

    /**
     * The default resolver has no matchers and uses ThemeDefaults.defaultStyle; subclasses may
     * override it.
     */
    open fun provideCoreConflictResolver(): MatcherConflictResolver =
        MatcherConflictResolver(emptyList(), ThemeDefaults.defaultStyle)

    /**
     * Order matters here. The ThreeTen time-zone setup comes before graph building. The graph must
     * fill the lateinit fields before the listeners are registered, and INSTANCE is published only
     * after injection.
     */
    override fun onCreate(): Boolean {
        if (!skip310Init) {
            AndroidThreeTen.init(context)
        }
        androidInjector()
        INSTANCE = this
        (context!!.applicationContext as Application?)?.registerActivityLifecycleCallbacks(activityLifecycleListener)
        activityLifecycleListener.listeners.add(couchbaseAppBackgroundDetector)
        activityLifecycleListener.listeners.add(topmostActivityDetector)
        activityLifecycleListener.listeners.add(appBackgroundDetector)
        // replace the previous subscription to the app background state
        val appBackgroundState = appBackgroundDetector.observeAppState()
        // Disposes any subscription left by an earlier onCreate in this process before storing the
        // new one, so only one subscription updates appInBackground.
        SessionHolder.disposable.dispose()
        // Sets SessionHolder.appInBackground to true exactly while the tracker reports BACKGROUND.
        // Errors are only logged, and an error ends the subscription.
        SessionHolder.disposable = appBackgroundState.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe(
            { SessionHolder.appInBackground.set(it == AppState.BACKGROUND) },
            { Logger.log(SessionHolder, "Failed to observe app background state: $it") }
        )
        // Installs the graph's handler for errors that RxJava cannot deliver to a subscriber.
        RxJavaPlugins.setErrorHandler(rxJavaErrorHandler.get())
        return true
    }

    fun provideEncryptor(): Decryptor =
        Decryptor(SecretKeyHash.staticKey, ConfigStore.emptyKey, CurrencyResource.emptySuffix, CoreApi.encryptedData)

    /**
     * @return Credentials that will be injected as property [credentialsProvider]
     */
    abstract fun provideCredentialsProvider(): Credentials

    /**
     * Filled by androidInjector; documentsRepository supplies the Couchbase store and the Moshi
     * instance that storeEndpointsFromDatabase uses.
     */
    lateinit var documentsRepository: DatabaseDependencies
    lateinit var resourcesRepository: EmergencyNumbersRegistrar
    lateinit var poiManager: PoiManager
    override lateinit var appBackgroundDetector: AppForegroundTracker
    override lateinit var topmostActivityDetector: CurrentActivityTracker

    companion object {
        @Keep
        lateinit var INSTANCE: CoreApi

        /**
         * Read in onCreate; setting it to true before the provider is created skips
         * AndroidThreeTen.init.
         */
        @Keep
        @Volatile var skip310Init = false

        /** The core's provider, once Android created it. */
        @JvmStatic
        fun getInstance(): CoreApiProvider = INSTANCE as CoreApiProvider
    }
}
