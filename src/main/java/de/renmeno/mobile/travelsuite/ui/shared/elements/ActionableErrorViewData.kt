/*
 * Builds ready-made error-screen presets from string and drawable resource ids, each an
 * ErrorViewData with a title, description and optional button text, plus an optional icon. Callers
 * either take a preset from the companion directly or pass an ExceptionCause to
 * getDefaultErrorMessage, which resolves it to one of these shared instances. The presets are
 * created once in the companion, so every caller gets the same object.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.tourset.R

/**
 * Only icon is stored here; the three text ids go straight to the ErrorViewData constructor, and
 * both button and icon default to null.
 */
class ActionableErrorViewData(
  @StringRes titleStringRes: Int,
  @StringRes descriptionStringRes: Int,
  @StringRes buttonStringRes: Int? = null,
  @DrawableRes val icon: Int? = null
) : ErrorViewData(titleStringRes, descriptionStringRes, buttonStringRes) {

  companion object {
    val GENERIC = ActionableErrorViewData(
        R.string.error_generic_title,
        R.string.error_generic_description,
        R.string.error_generic_button_retry,
    )
    val GENERIC_LOADING = ActionableErrorViewData(
        R.string.error_loading_title,
        R.string.error_loading_description,
        R.string.error_loading_button,
    )
    /**
     * Same title and retry button as GENERIC; only the description differs.
     */
    val NO_INTERNET_CONNECTION = ActionableErrorViewData(
        R.string.error_generic_title,
        R.string.error_no_internet_description,
        R.string.error_generic_button_retry,
    )
    /**
     * The bottom-sheet presets reuse the strings of LOCATION_PERMISSION and its settings variants
     * but pass no icon, so icon stays null.
     */
    val LOCATION_PERMISSION_BOTTOM_SHEET = ActionableErrorViewData(
        R.string.error_location_permission_title,
        R.string.error_location_permission_description_permission,
        R.string.error_location_permission_button_permission,
    )
    val LOCATION_PERMISSION_BOTTOM_SHEET_SETTINGS = ActionableErrorViewData(
        R.string.error_location_permission_title,
        R.string.error_location_permission_description_preferences,
        R.string.settings,
    )
    val LOCATION_PERMISSION = ActionableErrorViewData(
        R.string.error_location_permission_title,
        R.string.error_location_permission_description_permission,
        R.string.error_location_permission_button_permission,
        R.drawable.ic_map_marker
    )
    val LOCATION_PERMISSION_SETTINGS = ActionableErrorViewData(
        R.string.error_location_permission_title,
        R.string.error_location_permission_description_preferences,
        R.string.settings,
        R.drawable.ic_map_marker
    )
    val LOCATION_LOCATION_SETTINGS = ActionableErrorViewData(
        R.string.error_location_setting_title,
        R.string.error_location_setting_description,
        R.string.settings,
        R.drawable.ic_map_marker
    )
    val LOCATION_LOCATION_SETTINGS_BOTTOM_SHEET = ActionableErrorViewData(
        R.string.error_location_setting_title,
        R.string.error_location_setting_description,
        R.string.settings
    )
    /**
     * No button id is passed, so buttonStringRes stays null for this preset.
     */
    val EXPLORE_EMPTY_NEARBY = ActionableErrorViewData(
            R.string.error_empty_nearby_title,
            R.string.error_empty_nearby_description
    )

    /**
     * Only NO_INTERNET_CONNECTION and LOCATION_PERMISSION get their own preset; every other cause falls back to GENERIC.
     * LOCATION always maps to the permission-request variant with the map-marker icon, never to
     * the settings variants.
     */
    fun getDefaultErrorMessage(exception: ExceptionCause): ActionableErrorViewData {
      // Because else catches every remaining cause, an ExceptionCause value added later compiles
      // without change here and yields GENERIC.
      return when (exception) {
        ExceptionCause.NO_INTERNET_CONNECTION -> NO_INTERNET_CONNECTION
        ExceptionCause.LOCATION_PERMISSION -> LOCATION_PERMISSION
        else -> GENERIC
      }
    }
  }
}
