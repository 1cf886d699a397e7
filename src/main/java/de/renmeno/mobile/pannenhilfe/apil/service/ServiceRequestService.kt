package de.renmeno.mobile.pannenhilfe.apil.service

import de.renmeno.mobile.core.apil.ApilResponse
import de.renmeno.mobile.pannenhilfe.apil.service.domain.CancelRequest
import de.renmeno.mobile.pannenhilfe.apil.service.domain.DriverLocationRequest
import de.renmeno.mobile.pannenhilfe.apil.service.domain.LocationResponse
import de.renmeno.mobile.pannenhilfe.apil.service.domain.PannenhilfeResponse
import de.renmeno.mobile.pannenhilfe.apil.service.domain.ServiceRequestRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * ServiceRequestService allows to send a ServiceRequestRequest Object to the APIL /api/pannenhilfe/meldung
 */
interface ServiceRequestService {

    /**
     * @param serviceRequestRequest ServiceRequestRequest to be sent to APIL
     * @return Single emitting the ApilResponse
     */
    @POST("api/pannenhilfe/meldung")
    @Headers("AUTH_TYPE:TECHNICAL_USER")
    fun sendServiceRequest(@Body serviceRequestRequest: ServiceRequestRequest): Single<ApilResponse<PannenhilfeResponse>>

    /**
     * @param cancelRequest CancelRequest to be sent to APIL
     * @return Single emitting the ApilResponse
     */
    @POST("api/pannenhilfe/storno")
    @Headers("AUTH_TYPE:TECHNICAL_USER")
    fun cancelServiceRequest(@Body cancelRequest: CancelRequest): Single<ApilResponse<PannenhilfeResponse>>

    /**
     * Posts a DriverLocationRequest and expects a LocationResponse wrapped in ApilResponse.
     */
    @POST("api/pannenhilfe/gelberengelgeo")
    @Headers(
        "AUTH_TYPE:TECHNICAL_USER",
        "Accept: application/json",
        "Content-Type: application/json"
    )
    fun requestAdacDriverLocation(@Body request: DriverLocationRequest): Single<ApilResponse<LocationResponse>>
}
