/*
 * Holds one request's mutable state and result.
 */
package de.renmeno.mobile.travelsuite.data.explore.model

data class RequestWrapper<T>(
    val requestType: RequestType,
    var requestState: RequestState = RequestState.Initial,
    var data: T? = null
) {
    /**
     * Returns to Initial with no data, so isHandled becomes false.
     */
    fun clear() {
        requestState = RequestState.Initial
        data = null
    }

    /**
     * True for Done, Error or NotApplicable.
     */
    fun isHandled(): Boolean {
        val requestState = requestState
        return requestState != RequestState.Initial && requestState != RequestState.Loading
    }
}
