/*
 * Marker type with no state, the data item for EmptyCategoryLevelVH.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.elements

class EmptyCategoryLevelItem
