/*
 * Defines a carousel entry with no content whose dividers are visible by default.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

class EmptyCarouselItem(override var showDividers: Boolean = true) :
    CarouselItem()
