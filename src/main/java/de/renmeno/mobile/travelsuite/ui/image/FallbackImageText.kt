/*
 * Fallback that pairs an optional image resource id with a text resource, which defaults to a
 * no-image description.
 */
package de.renmeno.mobile.travelsuite.ui.image

import app.resources3.StringIds

data class FallbackImageText(override val imageRes: Int?, val textRes: Int = StringIds.error_no_image_description) : FallbackImage
