package common.mobile.components.coronainfo.business.repository

import app.config.storage.ConfigStore
import app.di2.ServiceProvider
import base.common.data.geo.location.GeoPoint
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.coronainfocomponent.business.data.base.RuleTypeAdapter
import de.renmeno.mobile.coronainfocomponent.business.data.models.CoronaDetailResponse
import de.renmeno.mobile.coronainfocomponent.business.service.CoronaService
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The corona info service, on the app's HTTP client (its credentials) and the endpoints' apim
 * base, as the weather component builds its service.
 */
class CoronaInfoRepository(retrofitBuilder: ApilRetrofitBuilder, config: ConfigStore, moshi: Moshi) {

    private val service: CoronaService = retrofitBuilder.create(CoronaService::class.java, mapOf(CoronaService::class.java to object : ServiceProvider {
        override fun provideService(okHttpClient: OkHttpClient): Any = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(config.endpointsConfig!!.apimUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi.newBuilder().add(RuleTypeAdapter()).build()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(CoronaService::class.java)
    }))

    /** The evaluation of a trip from [start] to [destination], or of [start] alone. */
    fun getEvaluationInfo(start: GeoPoint, destination: GeoPoint?): Single<CoronaDetailResponse> =
        service.getEvaluationInfo(start.latitude, start.longitude, destination?.latitude, destination?.longitude)
}
