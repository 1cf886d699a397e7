/*
 * Final outcome of a response, mapped one-to-one onto the matching RequestState.
 */
package de.renmeno.mobile.travelsuite.data.explore.model

enum class ResponseStatus {
    Done, Error ;
    fun toRequestState(): RequestState = when (this) {
            Done -> RequestState.Done
            Error -> RequestState.Error
        }

}
