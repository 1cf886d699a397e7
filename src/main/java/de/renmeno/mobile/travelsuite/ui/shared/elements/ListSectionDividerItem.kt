/*
 * Data-free marker type that ListSectionDividerVH is typed on.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

class ListSectionDividerItem
