/*
 * Pairs a request type with the flow that emits its responses.
 */
package de.renmeno.mobile.travelsuite.data.explore.model

import kotlinx.coroutines.flow.Flow

data class ApplicableRequest<T>(override val requestType: RequestType,
                                      val requestFlow: Flow<ApplicableRequest.Response<T>>
) : ExploreRequest<T> {
    /**
     * Status and data are var, so holders can change them after emission.
     */
    data class Response<T>(
        val requestType: RequestType,
        var responseStatus: ResponseStatus,
        var data: T? = null,
    )
}
