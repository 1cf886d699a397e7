/*
 * Sets up JSON parsing and HTTP service creation. provideMoshi builds one Moshi instance with the
 * app's custom type adapters, and the two service functions take that Moshi plus the endpoint
 * configuration. Each returns a ServiceProvider that, when handed an OkHttpClient, builds a
 * Retrofit instance and creates the ArticleService or PoiService interface from it. Both use the
 * same base URL, converter and RxJava2 call adapter and differ only in the interface they create.
 */
package de.renmeno.mobile.travelsuite.di.modules

import base.app.lib.core.config.PreselectedConfigHolder
import base.app.lib.core.service.ServiceProvider

import de.renmeno.mobile.travelsuite.data.article.remote.ArticleService
import de.renmeno.mobile.travelsuite.data.base.ImxSearchCategoryAdapter
import de.renmeno.mobile.travelsuite.data.base.ImxSearchCategoryProductlineAdapter
import de.renmeno.mobile.travelsuite.data.base.InfoMaxCategoryAdapter
import de.renmeno.mobile.travelsuite.data.base.InfoMaxTourPointListAdapter
import de.renmeno.mobile.travelsuite.data.base.LocalDateAdapter
import de.renmeno.mobile.travelsuite.data.base.LocalTimeAdapter
import de.renmeno.mobile.travelsuite.data.base.OptionalAdapter
import de.renmeno.mobile.travelsuite.data.base.StringMapAdapter
import de.renmeno.mobile.travelsuite.data.base.TourCategoryAdapter
import de.renmeno.mobile.travelsuite.data.base.ZonedDateTimeAdapter
import de.renmeno.mobile.travelsuite.data.poi.PoiService
import de.renmeno.mobile.travelsuite.util.changelog.model.ChangeIconAdapter

import eu.talteza.geojson.moshi.PositionJsonAdapter

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class NetworkModule {
    /**
     * Moshi consults added adapters in the order they were added, ahead of its built-in ones, so
     * the reflective KotlinJsonAdapterFactory comes last and only handles types no earlier adapter
     * claims.
     */
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(LocalDateAdapter())
        .add(LocalTimeAdapter())
        .add(ZonedDateTimeAdapter())
        .add(ImxSearchCategoryProductlineAdapter())
        .add(ImxSearchCategoryAdapter())
        .add(TourCategoryAdapter())
        .add(InfoMaxCategoryAdapter())
        .add(InfoMaxTourPointListAdapter())
        .add(StringMapAdapter())
        .add(ChangeIconAdapter())
        .add(OptionalAdapter())
        .add(PositionJsonAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()

    internal fun provideArticleService(
        config: PreselectedConfigHolder,
        moshi: Moshi
    ): ServiceProvider {
        return object : ServiceProvider {
            /**
             * Runs on every call, building a new Retrofit and service proxy each time; the result
             * is typed Any, so callers must cast it to ArticleService.
             */
            override fun provideService(okHttpClient: OkHttpClient): Any =
                Retrofit.Builder()
                    .client(okHttpClient
                        .newBuilder()
                        .cache(null)
                        .build())
                    .baseUrl(config.endpointsConfig!!.apimUrl)
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ArticleService::class.java)
        }
    }

    internal fun providePoiService(
        config: PreselectedConfigHolder,
        moshi: Moshi
    ): ServiceProvider {
        return object : ServiceProvider {
            override fun provideService(okHttpClient: OkHttpClient): Any =
                Retrofit.Builder()
                    .client(okHttpClient
                        .newBuilder()
                        .cache(null)
                        .build())
                    .baseUrl(config.endpointsConfig!!.apimUrl)
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(PoiService::class.java)
        }
    }
}
