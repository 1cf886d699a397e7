/*
 * Declares a Retrofit call that fetches a GPX file from a full URL.
 */
package de.renmeno.mobile.travelsuite.data.gpx.data

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface GpxService {

    @GET
    suspend fun getGpxFile(@Url url: String): Response<ResponseBody>

}
