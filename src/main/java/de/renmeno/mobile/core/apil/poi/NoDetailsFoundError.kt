/*
 * Thrown by PoiManagerImpl.fetchPoiDetails when the response holds no entry.
 */
package de.renmeno.mobile.core.apil.poi

class NoDetailsFoundError : PoiManagerError()
