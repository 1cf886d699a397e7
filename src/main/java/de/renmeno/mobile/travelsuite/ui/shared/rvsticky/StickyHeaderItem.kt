/*
 * Marker type: adapter items that implement it count as sticky headers.
 */
package de.renmeno.mobile.travelsuite.ui.shared.rvsticky

interface StickyHeaderItem
