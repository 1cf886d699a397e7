/*
 * Glide model pairing a possibly null source URL with its width quality.
 */
package de.renmeno.mobile.travelsuite.util.glide

data class ScaledImageUrl(val originalUrl: String?, val quality: ScaledImageQuality)
