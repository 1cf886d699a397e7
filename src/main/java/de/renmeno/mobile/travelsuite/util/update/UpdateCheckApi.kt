/*
 * Retrofit endpoint that fetches the wrapped update info from a caller-supplied URL.
 */
package de.renmeno.mobile.travelsuite.util.update

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface UpdateCheckApi {
    @GET
    fun checkUpdate(@Url url: String): Single<EnterpriseUpdateResponseParent>
}
