package de.renmeno.mobile.travelsuite.util.androidPlatform.app

import app.api.RetrofitServiceFactory
import app.session.CouchbaseSessionProvider
import app.setup.CoreProvidersModule
import api.countryinfo.CountryInfoRepository
import app.auth2.AuthRepository
import app.auth2.AuthSession
import app.auth2.B2CAuthController
import app.auth2.MsalAuthRepository
import app.auth2.ScopesProvider
import app.auth2.CurrentUserStore
import app.login.EndpointSupplier
import app.register.ProvidersRegister
import app.resources.DataSources
import app.session2.SessionViewModel
import app.storage.LicenseHeaderParser
import app.storage.LicenseHeaderStore
import consent.CmpConsentManagerService
import consent.CmpToolLazyInitializer
import consent.ConsentActivatedDependenciesRepository
import consent.ConsentActivatedDependenciesService
import consent.ConsentsLayerClosedRegistryImpl
import consent.ConsentsSavedRegistryImpl
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepository
import de.renmeno.mobile.travelsuite.data.favorites.remote.FavoritesCouchbaseDataSource
import de.renmeno.mobile.travelsuite.data.notification.AdacNotificationManager
import de.renmeno.mobile.travelsuite.data.profiling.remote.ProfilingCouchbaseDataSource
import de.renmeno.mobile.travelsuite.data.ticket.DeutschlandTicketRepositoryImpl
import de.renmeno.mobile.travelsuite.data.ticket.TariffSettingsRepositoryImpl
import de.renmeno.mobile.travelsuite.data.ticket.couchbase.TicketSubscriptionCouchbaseDataSource
import de.renmeno.mobile.travelsuite.data.trips.couchbase.TripsCouchbaseDataSource
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager
import de.renmeno.mobile.travelsuite.di.modules.app.NetworkModule
import de.renmeno.mobile.travelsuite.util.json.JsonValidator
import licensing.LicenseViewModel
import membercard.WalletViewModel
import java.util.Optional
import javax.inject.Provider

/**
 * The app graph's switching provider: get() builds the binding with the given id anew; the graph
 * wraps the ones it keeps in DoubleCheck or SingleCheck. The network services are the service
 * providers of the service map, over the endpoints of the core's config and the app's Moshi; the
 * injector factories are the ones the injector map hands each target class. An id with no binding
 * throws AssertionError carrying the id.
 */
class ServiceFactory<T>(private val component: AppComponentBase, private val id: Int) : Provider<T> {

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        val config = { CoreProvidersModule.provideConfigManager(component.contextProvider) }
        val moshi = { NetworkModule.provideMoshi() }
        val app = { CoreProvidersModule.provideApplication(component.contextModule) }
        val couchbase = { CoreProvidersModule.provideCouchbaseWrapper(component.contextProvider) }
        val coreMoshi = { CoreProvidersModule.provideMoshi(component.contextProvider) }
        val apil = { CoreProvidersModule.provideApilRetrofitBuilder(component.contextProvider) }
        val databases = { component.notificationProvider.get() as CouchbaseDatabaseManager }
        val b2c = { component.b2cAuthControllerProvider.get() as B2CAuthController }
        val msal = { component.msalAuthRepositoryProvider.get() as MsalAuthRepository }
        return when (id) {
            // Dagger numbers a binding before the bindings it needs and creates its field after
            // theirs; the ids below follow that order from what the application injects first.
            // The auth session and its sign-in objects: the session (0) is the auth repository over
            // MSAL (3, 4), whose mediator reads the user's session store (5) and the Couchbase
            // session manager (6: the service map, 7-18, and the login launcher, 19). The launcher
            // lazily reads the login system (20), the activity authenticator (21) and the session.
            0 -> component.subscriptionPolicySet.get()
            1 -> component.subscriptionPolicySet.get()
            2 -> component.subscriptionPolicySet.get()
            3 -> msal()
            4 -> msal()
            5 -> CurrentUserStore(couchbase(), coreMoshi(), app())
            6 -> component.couchbaseSessionManagerProvider.get()
            7 -> CouchbaseSessionProvider(coreMoshi())
            // RetrofitServiceFactory's variants: 0 country info, 1 geocoding, else login.
            8 -> RetrofitServiceFactory(config(), moshi(), 2)
            9 -> config()
            10 -> RetrofitServiceFactory(config(), moshi(), 1)
            11 -> RetrofitServiceFactory(config(), moshi(), 0)
            12 -> NetworkModule.providePoiService(config(), moshi())
            13 -> moshi()
            14 -> NetworkModule.provideCampingPoiService(config(), moshi())
            15 -> NetworkModule.provideMatrixService(config(), moshi())
            16 -> NetworkModule.provideOfferService(config(), moshi())
            17 -> NetworkModule.provideArticleService(config(), moshi())
            18 -> NetworkModule.provideTariffSettingsService(moshi())
            19 -> component.loginScreenLauncherProvider.get()
            20 -> (component.subscriptionPolicySet.get() as AuthRepository).initializeLoginSystemUseCase
            21 -> component.activityAuthenticatorProvider.get()
            22 -> config()
            23 -> EndpointSupplier(config())
            // The trips list dialog reads id 24 as the trips repository.
            24 -> component.getTripsRepositoryProvider.get()
            25 -> b2c()
            26 -> ScopesProvider(EndpointSupplier(config()), b2c())
            27 -> b2c()
            // The application's own fields: its user data (28: favorites 29-32, profiling 33-34,
            // trips 35-37, custom POIs 38-39, ticket subscriptions 40-41), the condition and offline
            // managers (42, 43), the three workers' factories (44-46) and the consents (47-56).
            28 -> component.accountProvider.get()
            29 -> component.getFavoritesRepositoryProvider.get()
            30 -> FavoritesCouchbaseDataSource(couchbase(), moshi(), JsonValidator(app()), databases())
            31 -> component.jsonParserProvider.get()
            32 -> databases()
            33 -> component.getProfilingRepositoryProvider.get()
            34 -> ProfilingCouchbaseDataSource(couchbase(), moshi(), JsonValidator(app()), databases())
            35 -> component.getTripsRepositoryProvider.get()
            36 -> TripsCouchbaseDataSource(couchbase(), moshi(), JsonValidator(app()), databases())
            37 -> component.searchProvider.get()
            38 -> component.getCustomPoiCopyManagerProvider.get()
            39 -> component.getCustomPoiRepositoryProvider.get()
            40 -> component.getTicketSubscriptionRepositoryProvider.get()
            41 -> TicketSubscriptionCouchbaseDataSource(moshi(), JsonValidator(app()), databases(), couchbase())
            42 -> component.loginStateProvider.get()
            43 -> component.logoutProvider.get()
            44 -> component.mapStyleProvider.get()
            45 -> component.mapLayerProvider.get()
            46 -> component.mapCameraProvider.get()
            47 -> component.getConsentManagerProvider.get()
            48 -> CmpConsentManagerService(CmpToolLazyInitializer(app()), CoreProvidersModule.provideHostAppDetails(component.contextProvider))
            49 -> CmpToolLazyInitializer(app())
            50 -> ConsentActivatedDependenciesRepository(ConsentActivatedDependenciesService(ProvidersRegister(component.consentDependencies)), ConsentsSavedRegistryImpl())
            51 -> ConsentActivatedDependenciesService(ProvidersRegister(component.consentDependencies))
            52 -> ProvidersRegister(component.consentDependencies)
            // The consents' dependencies: tracking.
            53 -> component.consentDependencies
            54 -> emptyMap<String, Any>()
            55 -> ConsentsSavedRegistryImpl()
            56 -> ConsentsLayerClosedRegistryImpl()
            // ActivityInjectorFactory's ids: 8 licenses, 3 coachmark, 11 static content, 7 external
            // links, 12 static content web view, 10 personal data sync job, 1 Azure B2C login,
            // 4 MSAL config, 9 membership, 2 club card dialog, 6 delete account, 5 country info,
            // 14 trips membership, 13 Glide module.
            57 -> ActivityInjectorFactory(component, 8)
            58 -> ActivityInjectorFactory(component, 3)
            59 -> ActivityInjectorFactory(component, 11)
            60 -> ActivityInjectorFactory(component, 7)
            61 -> ActivityInjectorFactory(component, 12)
            62 -> ActivityInjectorFactory(component, 10)
            64 -> ActivityInjectorFactory(component, 1)
            65 -> ActivityInjectorFactory(component, 4)
            66 -> ActivityInjectorFactory(component, 9)
            67 -> ActivityInjectorFactory(component, 2)
            68 -> ActivityInjectorFactory(component, 6)
            69 -> ActivityInjectorFactory(component, 5)
            70 -> ActivityInjectorFactory(component, 14)
            71 -> ActivityInjectorFactory(component, 13)
            // What the screens' base classes inject first (location setting, orientation listener
            // factory, location manager, the login view model's token refresh), then the offline
            // trips (79: offline maps 80, local POIs 81-83, country infos 84-87).
            72 -> component.settingsProvider.get()
            73 -> component.appPreferencesProvider.get()
            74 -> component.cacheProvider.get()
            75 -> component.syncStateProvider.get()
            76 -> component.getOnboardingRepositoryProvider.get()
            77 -> component.coachmarkManagerProvider.get()
            78 -> component.getWeatherPreferencesProvider.get()
            79 -> component.getOfflineTripRepositoryProvider.get()
            80 -> component.getOfflineMapManagerProvider.get()
            81 -> component.getLocalPoiRepositoryProvider.get()
            82 -> component.getRemoteDefaultPoiRepositoryProvider.get()
            83 -> component.getCampingPoiRepositoryProvider.get()
            84 -> component.getCountryInfoRepositoryProvider.get()
            85 -> CountryInfoRepository(component.serviceMap(), app(), apil(), DataSources(couchbase(), coreMoshi()), component.getGeocodingRepositoryProvider.get() as GeocodingRepository, coreMoshi())
            86 -> DataSources(couchbase(), coreMoshi())
            87 -> component.getGeocodingRepositoryProvider.get()
            88 -> component.getTripsManagerProvider.get()
            89 -> component.getBookmarkManagerProvider.get()
            90 -> component.mobilityBoxTicketHelperProvider.get()
            91 -> DeutschlandTicketRepositoryImpl(couchbase(), moshi())
            // No reader names the rest: the graph's other objects, in the order AppComponentBase
            // declares them, then the core screens' view models (120: their factory).
            92 -> component.getGeocodingManagerProvider.get()
            93 -> component.getSettingsRepositoryProvider.get()
            94 -> component.getFilterSettingRepositoryProvider.get()
            95 -> component.getOnboardingManagerProvider.get()
            96 -> component.tripCacheProvider.get()
            97 -> component.timeProviderProvider.get()
            98 -> component.loginSessionControllerProvider.get()
            99 -> component.profileFactory.get()
            100 -> component.getAdsArticleRepositoryProvider.get()
            101 -> component.provideSurveyRemoteDataSourceProvider.get()
            102 -> component.provideNoticeArticleRemoteDataSourceProvider.get()
            103 -> component.provideSurveyLocalDataSourceProvider.get()
            104 -> component.provideNoticeArticleLocalDataSourceProvider.get()
            105 -> component.getAdsSettingRepositoryProvider.get()
            106 -> component.getFaqRepositoryProvider.get()
            107 -> component.getGenericPoiSearchManagerProvider.get()
            108 -> component.getSyncedSearchRepositoryProvider.get()
            109 -> component.getGpxRepositoryProvider.get()
            110 -> component.getRemoteOfferRepositoryProvider.get()
            111 -> component.getPoiDetailDelegateProvider.get()
            112 -> component.mapboxRemoteDataSourceProvider.get()
            113 -> component.profileStoreProvider.get()
            114 -> component.ticketDownloadProvider.get()
            115 -> component.ticketReactivationProvider.get()
            116 -> component.countryInfoVHRepositoryProvider.get()
            117 -> component.glideFactory.get()
            118 -> component.subscriptionStateProvider.get()
            119 -> component.subscriptionRenewProvider.get()
            120 -> component.mapProviderBuilder.get()
            121 -> LicenseViewModel(component.binding122Provider.get() as LicenseHeaderStore)
            122 -> LicenseHeaderStore(component.binding123Provider.get() as LicenseHeaderParser)
            123 -> LicenseHeaderParser(coreMoshi())
            124 -> SessionViewModel()
            125 -> WalletViewModel(component.subscriptionPolicySet.get() as AuthSession, app())
            126 -> coreMoshi()
            127 -> component.createPersonalDataRepository()
            128 -> component.couchbaseLinks()
            129 -> component.createLoginConfigManager()
            130 -> CoreProvidersModule.provideSharedPreferences(component.contextProvider)
            131 -> component.createAuthManager()
            132 -> component.offlineTripDataSource()
            133 -> component.updateAndReactivateAllSubscriptionsUseCase()
            134 -> TariffSettingsRepositoryImpl(component.createTariffSettingsDataSource(), apil())
            135 -> AdacNotificationManager(app())
            136 -> CoreProvidersModule.provideHostAppDetails(component.contextProvider)
            137 -> component.appClass()
            else -> throw AssertionError(id)
        } as T
    }
}
