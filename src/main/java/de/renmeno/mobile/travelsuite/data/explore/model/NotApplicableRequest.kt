/*
 * Marks a request type that carries no flow and yields no responses.
 */
package de.renmeno.mobile.travelsuite.data.explore.model

data class NotApplicableRequest<T>(override val requestType: RequestType) : ExploreRequest<T>
