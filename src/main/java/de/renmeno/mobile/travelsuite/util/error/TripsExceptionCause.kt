/*
 * Lists the error causes of the trip features; each one supplies the ErrorViewData that error
 * screens show for it.
 */
package de.renmeno.mobile.travelsuite.util.error

import errorview.ErrorViewData
import errors.ErrorCause

enum class TripsExceptionCause : ErrorCause {
    GENERIC,
    LOADING,
    NO_INTERNET_CONNECTION,
    INSUFFICIENT_STORAGE_SPACE,
    ADDRESS_NOT_FOUND,
    ADDRESS_NOT_ACCURATE,
    POI_NOT_FOUND,
    EXPLORE_EMPTY_NEARBY,
    ADD_TO_FAVORITE,
    CREATE_BOOKMARK_LIST,
    UPDATE_BOOKMARK_LIST,
    TRIP_NOT_FOUND,
    ADD_TO_TRIP,
    UPDATE_TRIP,
    PROFILING_IMAGES_NOT_FOUND,
    SEARCH_QUERY,
    INITIALIZATION,
    AUTHENTICATION,
    SYNCHRONIZATION,
    SYNCED_DELETION,
    APP_DATA_MUST_BE_CLEARED,
    LOGIN,
    OFFLINE_MAP_STORAGE_LIMIT_EXCEEDED,
    GPX_ROUTING_FAILED;

    /**
     * A getter with no backing field, so getErrorViewData() is called again on every read.
     */
    override val errorViewData: ErrorViewData
        get() = getErrorViewData()
}
