package de.renmeno.mobile.travelsuite.util.androidPlatform.app

import app.api.RetrofitServiceFactory
import app.session.CouchbaseSessionProvider
import app.setup.CoreProvidersModule
import de.renmeno.mobile.travelsuite.di.modules.app.NetworkModule
import javax.inject.Provider

/**
 * The app graph's switching provider: get() builds the binding with the given id anew; the graph
 * wraps the ones it keeps in DoubleCheck or SingleCheck. The network services are the service
 * providers of the service map, over the endpoints of the core's config and the app's Moshi; the
 * injector factories are the ones the injector map hands each target class. An id with no binding
 * throws AssertionError carrying the id.
 */
class ServiceFactory<T>(private val component: AppComponent2, private val id: Int) : Provider<T> {

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        val config = { CoreProvidersModule.provideConfigManager(component.contextProvider) }
        val moshi = { NetworkModule.provideMoshi() }
        return when (id) {
            // The session repository the subscriptions read is the app's auth session; the trips
            // list dialog reads id 24 as the trips repository.
            0 -> component.subscriptionPolicySet.get()
            24 -> component.getTripsRepositoryProvider.get()
            40 -> component.getTicketSubscriptionRepositoryProvider.get()
            7 -> CouchbaseSessionProvider(moshi())
            // RetrofitServiceFactory's variants: 0 country info, 1 geocoding, else login.
            8 -> RetrofitServiceFactory(config(), moshi(), 2)
            10 -> RetrofitServiceFactory(config(), moshi(), 1)
            11 -> RetrofitServiceFactory(config(), moshi(), 0)
            12 -> NetworkModule.providePoiService(config(), moshi())
            14 -> NetworkModule.provideCampingPoiService(config(), moshi())
            15 -> NetworkModule.provideMatrixService(config(), moshi())
            16 -> NetworkModule.provideOfferService(config(), moshi())
            17 -> NetworkModule.provideArticleService(config(), moshi())
            18 -> NetworkModule.provideTariffSettingsService(moshi())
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
            else -> throw AssertionError(id)
        } as T
    }
}
