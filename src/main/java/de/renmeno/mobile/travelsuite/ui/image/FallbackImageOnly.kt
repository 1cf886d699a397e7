/*
 * Fallback that carries only an optional image resource id and no text.
 */
package de.renmeno.mobile.travelsuite.ui.image

data class FallbackImageOnly(override val imageRes: Int?) : FallbackImage
