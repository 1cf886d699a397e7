package de.renmeno.mobile.travelsuite.data.poi

/**
 * Exception emitted in cases that locally saved POI was not saved to local storage.
 */
class LocalPoiNotSavedException: Exception()
