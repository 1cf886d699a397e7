/*
 * Shared type for fallback visuals: an optional image resource id, made Serializable.
 */
package de.renmeno.mobile.travelsuite.ui.image

import java.io.Serializable

interface FallbackImage : Serializable {
    val imageRes: Int?
}
