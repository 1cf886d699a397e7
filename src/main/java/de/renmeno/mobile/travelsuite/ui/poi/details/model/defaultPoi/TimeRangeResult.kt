package de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi

/**
 * Reports either success or a conflict as a time range result.
 */
enum class TimeRangeResult {
    SUCCESS,
    CONFLICT
}
