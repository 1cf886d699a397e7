/*
 * Empty type that EditTripNewPoiItem binds; it holds no data.
 */
package de.renmeno.mobile.travelsuite.ui.main.travel.newtrip

class EditTripNewPoiItemData
