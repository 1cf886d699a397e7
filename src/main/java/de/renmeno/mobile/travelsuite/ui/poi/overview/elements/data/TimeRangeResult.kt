/*
 * Two-valued outcome of a time-range operation: SUCCESS or CONFLICT.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

enum class TimeRangeResult { SUCCESS, CONFLICT }
