package de.renmeno.mobile.travelsuite.util.exceptions

/**
 * This enum class contains all the possible exception types which will be used in the application.
 *
 */
enum class ExceptionCause {
    /**
     * Each cause is passed to the default error view data lookups whenever an InternalException is
     * built without explicit view data.
     */
    GENERIC,
    LOADING,
    NO_INTERNET_CONNECTION,
    INSUFFICIENT_STORAGE_SPACE,
    LOCATION_PERMISSION,
    ADDRESS_NOT_FOUND,
    ADDRESS_NOT_ACCURATE,
    POI_NOT_FOUND,
    ADD_TO_FAVORITE,
    CREATE_BOOKMARK_LIST,
    UPDATE_BOOKMARK_LIST,
    TRIP_NOT_FOUND,
    ADD_TO_TRIP,
    UPDATE_TRIP,
    ONBOARDING_IMAGES_NOT_FOUND,
    SEARCH_QUERY,
    INITIALIZATION,
    AUTHENTICATION,
    SYNCHRONIZATION,
    SYNCED_DELETION,
    APP_DATA_MUST_BE_CLEARED,
    LOGIN,
    OFFLINE_MAP_STORAGE_LIMIT_EXCEEDED
}
