/*
 * Sealed root for applicable and not-applicable requests, keyed by request type.
 */
package de.renmeno.mobile.travelsuite.data.explore.model

sealed interface ExploreRequest<T> {
    val requestType : RequestType
}
