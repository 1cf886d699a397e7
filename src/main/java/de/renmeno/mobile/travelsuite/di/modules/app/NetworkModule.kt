/*
 * Supplies the app's JSON parser and a set of factories that each build one REST service client.
 * provideMoshi assembles a Moshi instance with the app's custom adapters, and each service
 * provider receives that Moshi through injection. Each ServiceProvider puts off all network setup
 * until provideService runs. That method takes an OkHttpClient from the caller, derives a copy
 * without a cache, and builds a Retrofit instance bound to one interface. Five providers take
 * their base URL from the ConfigStore endpoints at call time, while the tariff settings provider
 * uses MOBILITY_BOX_URL instead.
 */
package de.renmeno.mobile.travelsuite.di.modules.app

import dagger.Module
import dagger.Provides
import de.renmeno.mobile.travelsuite.data.base.ImxSearchCategoryAdapter
import de.renmeno.mobile.travelsuite.data.base.ImxSearchCategoryProductlineAdapter
import de.renmeno.mobile.travelsuite.data.base.InfoMaxCategoryAdapter
import de.renmeno.mobile.travelsuite.data.base.InfoMaxTourPointListAdapter
import de.renmeno.mobile.travelsuite.data.base.InstantAdapter
import de.renmeno.mobile.travelsuite.data.base.LocalDateAdapter
import de.renmeno.mobile.travelsuite.data.base.LocalTimeAdapter
import de.renmeno.mobile.travelsuite.data.base.OptionalAdapter
import de.renmeno.mobile.travelsuite.data.base.StringMapAdapter
import de.renmeno.mobile.travelsuite.data.base.TourCategoryAdapter
import de.renmeno.mobile.travelsuite.data.base.ZonedDateTimeAdapter
import de.renmeno.mobile.travelsuite.data.baseArticle.ArticleService
import de.renmeno.mobile.travelsuite.data.camping.remote.CampingPoiService
import de.renmeno.mobile.travelsuite.data.changelog.model.ChangeIconAdapter
import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.DefaultPoiService
import de.renmeno.mobile.travelsuite.data.distanceInfo.MapboxApiService
import de.renmeno.mobile.travelsuite.data.offerPoi.remote.OfferService
import de.renmeno.mobile.travelsuite.data.ticket.services.TariffSettingsService
import app.config.storage.ConfigStore
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi.Builder
import com.squareup.moshi.Moshi
import app.annotations.ConsentDependencyAnnotation
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import app.di2.ServiceProvider

/**
 * Provider methods of this object run on each injection, since none carries a scope annotation;
 * each call builds a new Moshi or ServiceProvider.
 */
@Module
object NetworkModule {
    /** The ticket vendor's REST base (tariff settings): a setting that points at this machine. */
    @JvmField
    var MOBILITY_BOX_URL: String = "http://localhost:8080/v4/"

    /**
     * Its result is the Moshi that every MoshiConverterFactory in this object serializes with.
     */
    @Provides
    fun provideMoshi(): Moshi {
        // Moshi consults adapters registered with add in the order they were added and uses the
        // first one that handles a type, so an earlier entry wins when two adapters claim the same
        // type.
        val builder = Builder()
        builder.add(LocalDateAdapter())
        builder.add(LocalTimeAdapter())
        builder.add(ZonedDateTimeAdapter())
        builder.add(InstantAdapter())
        builder.add(ImxSearchCategoryProductlineAdapter())
        builder.add(ImxSearchCategoryAdapter())
        builder.add(TourCategoryAdapter())
        builder.add(InfoMaxCategoryAdapter())
        builder.add(InfoMaxTourPointListAdapter())
        builder.add(StringMapAdapter())
        builder.add(ChangeIconAdapter())
        builder.add(OptionalAdapter())
        // The reflective Kotlin factory goes last, after every adapter above.
        builder.addLast(KotlinJsonAdapterFactory())
        // Because addLast ranks the reflective factory behind Moshi's built-in adapters too, it
        // only serves classes that no other adapter claims.
        return builder.build()
    }

    /**
     * Returns a ServiceProvider rather than the service itself, so no Retrofit work happens until
     * provideService is called with a client.
     */
    @Provides
    @ConsentDependencyAnnotation
    internal fun provideCampingPoiService(config: ConfigStore, moshi: Moshi) = object : ServiceProvider {
        override fun provideService(okHttpClient: OkHttpClient): Any {
            // newBuilder shares the connection pool and dispatcher with the passed client, and
            // clearing the cache on the builder leaves the passed client's own cache untouched.
            val clientBuilder = okHttpClient.newBuilder()
            // the services use the shared client without its cache
            clientBuilder.cache(null)
            val client = clientBuilder.build()
            // endpoints is read on every provideService call, so the URL in effect at that moment
            // is used; if endpoints is null, the !! throws NullPointerException before any
            // Retrofit setup.
            val apimUrl = config.endpoints!!.apimUrl

            val retrofit2 = Retrofit.Builder()
            retrofit2.client(client)
            // Retrofit throws IllegalArgumentException if the URL cannot be parsed or has path
            // segments without a trailing slash; relative method paths resolve beneath it.
            retrofit2.baseUrl(apimUrl)
            retrofit2.addConverterFactory(MoshiConverterFactory.create(moshi))
            // Retrofit asks converter factories in the order they were added and takes the first
            // converter returned, so Moshi's factory is asked first for bodies, and this factory
            // is reached for what Moshi's declines, such as conversions of parameters to strings.
            retrofit2.addConverterFactory(EnumRetrofitConverterFactory())
            // RxJava 3's call adapter factory is added separately from the two
            // converter factories.
            retrofit2.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            // create returns a proxy implementing CampingPoiService; callers receive it typed as
            // Any and must cast it to use its methods.
            return retrofit2.build().create(CampingPoiService::class.java)
        }
    }

    @Provides
    @ConsentDependencyAnnotation
    internal fun providePoiService(config: ConfigStore, moshi: Moshi) = object : ServiceProvider {
        override fun provideService(okHttpClient: OkHttpClient): Any {
            val clientBuilder = okHttpClient.newBuilder()
            // the services use the shared client without its cache
            clientBuilder.cache(null)
            val client = clientBuilder.build()
            val apimUrl = config.endpoints!!.apimUrl

            val retrofit2 = Retrofit.Builder()
            retrofit2.client(client)
            retrofit2.baseUrl(apimUrl)
            retrofit2.addConverterFactory(MoshiConverterFactory.create(moshi))
            retrofit2.addConverterFactory(EnumRetrofitConverterFactory())
            retrofit2.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            return retrofit2.build().create(DefaultPoiService::class.java)
        }
    }

    @Provides
    @ConsentDependencyAnnotation
    internal fun provideOfferService(config: ConfigStore, moshi: Moshi) = object : ServiceProvider {
        override fun provideService(okHttpClient: OkHttpClient): Any {
            val clientBuilder = okHttpClient.newBuilder()
            // the services use the shared client without its cache
            clientBuilder.cache(null)
            val client = clientBuilder.build()
            val apimUrl = config.endpoints!!.apimUrl

            val retrofit2 = Retrofit.Builder()
            retrofit2.client(client)
            retrofit2.baseUrl(apimUrl)
            retrofit2.addConverterFactory(MoshiConverterFactory.create(moshi))
            // Unlike the camping and POI providers, this builder registers no
            // EnumRetrofitConverterFactory, so Moshi's factory is the only converter for
            // OfferService.
            retrofit2.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            return retrofit2.build().create(OfferService::class.java)
        }
    }

    @Provides
    @ConsentDependencyAnnotation
    internal fun provideArticleService(config: ConfigStore, moshi: Moshi) = object : ServiceProvider {
        override fun provideService(okHttpClient: OkHttpClient): Any {
            val clientBuilder = okHttpClient.newBuilder()
            // the services use the shared client without its cache
            clientBuilder.cache(null)
            val client = clientBuilder.build()
            val apimUrl = config.endpoints!!.apimUrl

            val retrofit2 = Retrofit.Builder()
            retrofit2.client(client)
            retrofit2.baseUrl(apimUrl)
            retrofit2.addConverterFactory(MoshiConverterFactory.create(moshi))
            retrofit2.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            return retrofit2.build().create(ArticleService::class.java)
        }
    }

    @Provides
    @ConsentDependencyAnnotation
    internal fun provideMatrixService(config: ConfigStore, moshi: Moshi) = object : ServiceProvider {
        override fun provideService(okHttpClient: OkHttpClient): Any {
            val clientBuilder = okHttpClient.newBuilder()
            // the services use the shared client without its cache
            clientBuilder.cache(null)
            val client = clientBuilder.build()
            val apimUrl = config.endpoints!!.apimUrl

            val retrofit2 = Retrofit.Builder()
            retrofit2.client(client)
            retrofit2.baseUrl(apimUrl)
            retrofit2.addConverterFactory(MoshiConverterFactory.create(moshi))
            retrofit2.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            // MapboxApiService is built against the config's apimUrl like the other services here.
            return retrofit2.build().create(MapboxApiService::class.java)
        }
    }

    @Provides
    @ConsentDependencyAnnotation
    internal fun provideTariffSettingsService(moshi: Moshi) = object : ServiceProvider {
        // The base URL is the MOBILITY_BOX_URL setting, and this provider takes no ConfigStore, so
        // the configured endpoints never change it.
        private val mobilityBoxUrl = MOBILITY_BOX_URL

        // mobilityBoxUrl was copied when Dagger created this provider, so a later assignment to
        // MOBILITY_BOX_URL affects only providers created after it.
        override fun provideService(okHttpClient: OkHttpClient): Any {
            val clientBuilder = okHttpClient.newBuilder()
            // the services use the shared client without its cache
            clientBuilder.cache(null)
            val client = clientBuilder.build()

            val retrofit2 = Retrofit.Builder()
            retrofit2.client(client)
            retrofit2.baseUrl(mobilityBoxUrl)
            retrofit2.addConverterFactory(MoshiConverterFactory.create(moshi))
            retrofit2.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            return retrofit2.build().create(TariffSettingsService::class.java)
        }
    }
}
