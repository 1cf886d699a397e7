/*
 * A PoiManagerError subtype with no fields; its type alone carries the meaning.
 */
package de.renmeno.mobile.core.apil.poi

class UnexpectedClusterInResponseError : PoiManagerError()
