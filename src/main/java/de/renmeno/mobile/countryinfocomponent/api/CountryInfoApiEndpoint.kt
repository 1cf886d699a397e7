/*
 * Retrofit endpoint that fetches one country's info by country code as an RxJava Single.
 */
package de.renmeno.mobile.countryinfocomponent.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface CountryInfoApiEndpoint {

    @GET("api/poi/laenderinfos")
    fun getCountryInfo(@Query("country") countryCode: String): Single<SimpleCountryInfo>
}
