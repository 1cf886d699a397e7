package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

/**
 * Base contact item
 *
 */
abstract class BasePoiContactElementItem
