package de.renmeno.mobile.travelsuite.data.poi

/**
 * Exception emitted in cases that locally saved POI not found.
 */
class LocalPoiNotFoundException: Exception()
