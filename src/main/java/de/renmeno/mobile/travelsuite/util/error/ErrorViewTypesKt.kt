/*
 * Maps each TripsExceptionCause to the ErrorViewData preset an error view shows. Several causes
 * share a preset, and any cause not listed, such as LOADING or INSUFFICIENT_STORAGE_SPACE, falls
 * through to GENERIC.
 */
@file:JvmName("ErrorViewTypesKt")

package de.renmeno.mobile.travelsuite.util.error

import errorview.ErrorViewData

fun TripsExceptionCause.getErrorViewData(): ErrorViewData {
    return when (this) {
        TripsExceptionCause.NO_INTERNET_CONNECTION -> ErrorViewTypes.NO_INTERNET_CONNECTION
        TripsExceptionCause.TRIP_NOT_FOUND -> ErrorViewTypes.TRIP_NOT_FOUND
        TripsExceptionCause.POI_NOT_FOUND -> ErrorViewTypes.POI_NOT_FOUND
        // Favorite and bookmark list failures all show the single UPDATE_FAVORITE view.
        TripsExceptionCause.ADD_TO_FAVORITE,
        TripsExceptionCause.CREATE_BOOKMARK_LIST,
        TripsExceptionCause.UPDATE_BOOKMARK_LIST
            -> ErrorViewTypes.UPDATE_FAVORITE

        // Adding to or updating a trip both show UPDATE_TRIP.
        TripsExceptionCause.ADD_TO_TRIP,
        TripsExceptionCause.UPDATE_TRIP,
            -> ErrorViewTypes.UPDATE_TRIP

        TripsExceptionCause.SEARCH_QUERY -> ErrorViewTypes.SEARCH_QUERY
        TripsExceptionCause.INITIALIZATION -> ErrorViewTypes.INITIALIZATION
        TripsExceptionCause.AUTHENTICATION -> ErrorViewTypes.AUTHENTICATION
        TripsExceptionCause.SYNCHRONIZATION -> ErrorViewTypes.SYNCHRONIZATION
        TripsExceptionCause.APP_DATA_MUST_BE_CLEARED -> ErrorViewTypes.APP_DATA_MUST_BE_CLEARED
        TripsExceptionCause.ADDRESS_NOT_FOUND -> ErrorViewTypes.ADDRESS_NOT_FOUND
        TripsExceptionCause.LOGIN -> ErrorViewTypes.LOGIN
        // Because of the else branch, new enum values compile without a preset and show GENERIC.
        TripsExceptionCause.EXPLORE_EMPTY_NEARBY -> ErrorViewTypes.EXPLORE_EMPTY_NEARBY
        else ->
            ErrorViewTypes.GENERIC
    }
}
