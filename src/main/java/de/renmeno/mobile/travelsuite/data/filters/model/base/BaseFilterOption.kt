/*
 * Contract for a selectable filter option: a string resource for its label and a tag identifying
 * its view.
 */
package de.renmeno.mobile.travelsuite.data.filters.model.base

interface BaseFilterOption {
    val textRes: Int

    val viewTag: String
}
