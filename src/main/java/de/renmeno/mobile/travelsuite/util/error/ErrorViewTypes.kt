/*
 * Holds the fixed ErrorViewData presets an error view can show, each pairing a title, a
 * description and an optional retry label given as static string ids. Only GENERIC and
 * NO_INTERNET_CONNECTION supply a retry label; every other preset passes null. getErrorViewData in
 * ErrorViewTypesKt chooses among these presets by error cause.
 */
package de.renmeno.mobile.travelsuite.util.error

import errorview.ErrorViewData
import app.resources3.StringIds
import strings.StringIdFactory

object ErrorViewTypes {
    /**
     * Fallback for any cause without its own preset; its retry label reuses the id that POI errors
     * use.
     */
    val GENERIC = ErrorViewData(
        titleStringId = StringIdFactory.staticId(StringIds.error_generic_title),
        descriptionStringId = StringIdFactory.staticId(StringIds.error_generic_description),
        retryStringId = StringIdFactory.staticId(StringIds.poi_error_confirm),
    )
    /**
     * Same title and retry label as GENERIC; only the description differs.
     */
    val NO_INTERNET_CONNECTION = ErrorViewData(
        titleStringId = StringIdFactory.staticId(StringIds.error_generic_title),
        descriptionStringId = StringIdFactory.staticId(StringIds.error_no_internet_description),
        retryStringId = StringIdFactory.staticId(StringIds.poi_error_confirm),
    )
    /**
     * The not-found presets use the loading title instead of the generic one and offer no retry.
     */
    val TRIP_NOT_FOUND = ErrorViewData(
        titleStringId = StringIdFactory.staticId(StringIds.error_loading_title),
        descriptionStringId = StringIdFactory.staticId(StringIds.error_trip_not_found_description),
        retryStringId = null,
    )
    val POI_NOT_FOUND = ErrorViewData(
        titleStringId = StringIdFactory.staticId(StringIds.error_loading_title),
        descriptionStringId = StringIdFactory.staticId(StringIds.error_poi_not_found_description),
        retryStringId = null,
    )
    /**
     * UPDATE_FAVORITE and UPDATE_TRIP share the generic title; several favorite and bookmark
     * causes all map onto UPDATE_FAVORITE.
     */
    val UPDATE_FAVORITE = ErrorViewData(
        titleStringId = StringIdFactory.staticId(StringIds.error_generic_title),
        descriptionStringId = StringIdFactory.staticId(StringIds.error_update_favorite_description),
        retryStringId = null,
    )
    val UPDATE_TRIP = ErrorViewData(
        titleStringId = StringIdFactory.staticId(StringIds.error_generic_title),
        descriptionStringId = StringIdFactory.staticId(StringIds.error_update_trip_description),
        retryStringId = null,
    )
    val SEARCH_QUERY = ErrorViewData(
        titleStringId = StringIdFactory.staticId(StringIds.error_generic_title),
        descriptionStringId = StringIdFactory.staticId(StringIds.error_search_query_description),
        retryStringId = null,
    )
    /**
     * INITIALIZATION, AUTHENTICATION and SYNCHRONIZATION differ from each other only in the
     * description id.
     */
    val INITIALIZATION = ErrorViewData(
        titleStringId = StringIdFactory.staticId(StringIds.error_generic_title),
        descriptionStringId = StringIdFactory.staticId(StringIds.error_initialization_description),
        retryStringId = null,
    )
    val AUTHENTICATION = ErrorViewData(
        titleStringId = StringIdFactory.staticId(StringIds.error_generic_title),
        descriptionStringId = StringIdFactory.staticId(StringIds.error_authentication_description),
        retryStringId = null,
    )
    val SYNCHRONIZATION = ErrorViewData(
        titleStringId = StringIdFactory.staticId(StringIds.error_generic_title),
        descriptionStringId = StringIdFactory.staticId(StringIds.error_synchronization_description),
        retryStringId = null,
    )
    /**
     * LOGIN, APP_DATA_MUST_BE_CLEARED and EXPLORE_EMPTY_NEARBY each use their own title id instead
     * of the generic title.
     */
    val LOGIN = ErrorViewData(
        titleStringId = StringIdFactory.staticId(StringIds.error_login_title),
        descriptionStringId = StringIdFactory.staticId(StringIds.error_login_description),
        retryStringId = null,
    )

    val APP_DATA_MUST_BE_CLEARED = ErrorViewData(
        titleStringId = StringIdFactory.staticId(StringIds.error_app_data_must_be_cleared_title),
        descriptionStringId = StringIdFactory.staticId(StringIds.error_app_data_must_be_cleared_description),
        retryStringId = null,
    )

    val ADDRESS_NOT_FOUND = ErrorViewData(
        titleStringId = StringIdFactory.staticId(StringIds.error_generic_title),
        descriptionStringId = StringIdFactory.staticId(StringIds.error_no_accurate_address_found),
        retryStringId = null,
    )

    val EXPLORE_EMPTY_NEARBY = ErrorViewData(
        titleStringId = StringIdFactory.staticId(StringIds.error_empty_nearby_title),
        descriptionStringId = StringIdFactory.staticId(StringIds.error_empty_nearby_description),
        retryStringId = null,
    )
}
