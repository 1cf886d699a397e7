/*
 * Lifecycle of a request; RequestWrapper treats Initial and Loading as unhandled.
 */
package de.renmeno.mobile.travelsuite.data.explore.model

enum class RequestState {
    Initial, Done, Error, Loading, NotApplicable
}
