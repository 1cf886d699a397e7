/*
 * Holds string resource ids for an error message's title, description and optional button, plus a
 * set of shared preset instances. getDefaultErrorMessage maps an ExceptionCause to one of these
 * presets, with several causes sharing one message and any unmatched cause getting GENERIC.
 * Presets created without a buttonText get the generic OK button text; passing null means no
 * button is shown.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import androidx.annotation.StringRes
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.tourset.R

/**
 * This class is used to transfer data for error messages.
 */
open class ErrorViewData(
        @StringRes val titleText: Int,
        @StringRes val descriptionText: Int,
        @StringRes val buttonText: Int? = R.string.error_generic_button_ok, //Null stands for don't show any closing button or closing text
) {

    /**
     * Each preset is one shared instance, so every caller of the same preset receives the same
     * object.
     */
    companion object {
        /**
         * GENERIC and NO_INTERNET_CONNECTION are the only presets here that set a button text
         * other than the default.
         */
        val GENERIC = ErrorViewData(
                titleText = R.string.error_generic_title,
                descriptionText = R.string.error_generic_description,
                buttonText = R.string.poi_error_confirm)

        val NO_INTERNET_CONNECTION = ErrorViewData(
                titleText = R.string.error_generic_title,
                descriptionText = R.string.error_no_internet_description,
                buttonText = R.string.poi_error_confirm)

        /**
         * No buttonText is given, so this preset and all presets below show the default
         * error_generic_button_ok button, never a hidden one.
         */
        val TRIP_NOT_FOUND = ErrorViewData(
                titleText = R.string.error_loading_title,
                descriptionText = R.string.error_trip_not_found_description)

        val POI_NOT_FOUND = ErrorViewData(
                titleText = R.string.error_loading_title,
                descriptionText = R.string.error_poi_not_found_description)

        val UPDATE_FAVORITE = ErrorViewData(
                titleText = R.string.error_generic_title,
                descriptionText = R.string.error_update_favorite_description)

        val UPDATE_TRIP = ErrorViewData(
                titleText = R.string.error_generic_title,
                descriptionText = R.string.error_update_trip_description)

        val SEARCH_QUERY = ErrorViewData(
                titleText = R.string.error_generic_title,
                descriptionText = R.string.error_search_query_description)

        val INITIALIZATION = ErrorViewData(
                titleText = R.string.error_generic_title,
                descriptionText = R.string.error_initialization_description)

        val AUTHENTICATION = ErrorViewData(
                titleText = R.string.error_generic_title,
                descriptionText = R.string.error_authentication_description)

        val SYNCHRONIZATION = ErrorViewData(
                titleText = R.string.error_generic_title,
                descriptionText = R.string.error_synchronization_description)

        val LOGIN = ErrorViewData(
                titleText = R.string.error_login_title,
                descriptionText = R.string.error_login_description)

        val APP_DATA_MUST_BE_CLEARED = ErrorViewData(
                titleText = R.string.error_app_data_must_be_cleared_title,
                descriptionText = R.string.error_app_data_must_be_cleared_description)

        val ADDRESS_NOT_FOUND = ErrorViewData(
                titleText = R.string.error_generic_title,
                descriptionText = R.string.error_address_not_found_description,
        )

        /**
         * Returns the corresponding error message dialog data based on an exception type.
         * There is one specific dialog message for certain error exceptions,
         * everything else returns a generic dialog message.
         */
        fun getDefaultErrorMessage(exception: ExceptionCause): ErrorViewData {
            // Example: ExceptionCause.CREATE_BOOKMARK_LIST yields UPDATE_FAVORITE, so the title is
            // error_generic_title, the description is error_update_favorite_description, and the
            // button is the default OK text.
            return when (exception) {
                ExceptionCause.NO_INTERNET_CONNECTION -> NO_INTERNET_CONNECTION

                ExceptionCause.ADDRESS_NOT_FOUND -> ADDRESS_NOT_FOUND
                ExceptionCause.POI_NOT_FOUND -> POI_NOT_FOUND

                // These three favorite and bookmark causes share UPDATE_FAVORITE, so the message
                // does not tell the user which of these operations failed.
                ExceptionCause.ADD_TO_FAVORITE -> UPDATE_FAVORITE
                ExceptionCause.CREATE_BOOKMARK_LIST -> UPDATE_FAVORITE
                ExceptionCause.UPDATE_BOOKMARK_LIST -> UPDATE_FAVORITE

                ExceptionCause.TRIP_NOT_FOUND -> TRIP_NOT_FOUND

                // Both trip-changing causes share UPDATE_TRIP, while TRIP_NOT_FOUND above has its
                // own error_loading_title title.
                ExceptionCause.ADD_TO_TRIP -> UPDATE_TRIP
                ExceptionCause.UPDATE_TRIP -> UPDATE_TRIP

                ExceptionCause.SEARCH_QUERY -> SEARCH_QUERY

                // These three causes each map to their own preset, and all of them use the
                // error_generic_title title.
                ExceptionCause.INITIALIZATION -> INITIALIZATION
                ExceptionCause.AUTHENTICATION -> AUTHENTICATION
                ExceptionCause.SYNCHRONIZATION -> SYNCHRONIZATION

                // LOGIN and APP_DATA_MUST_BE_CLEARED are the only mapped presets besides the
                // not-found ones that use their own title instead of error_generic_title.
                ExceptionCause.LOGIN -> LOGIN

                ExceptionCause.APP_DATA_MUST_BE_CLEARED -> APP_DATA_MUST_BE_CLEARED

                // GENERIC and any cause not listed, including ones added later, fall back to
                // GENERIC without a compile error.
                ExceptionCause.GENERIC -> GENERIC

                else -> GENERIC
            }
        }
    }
}
