/*
 * Font size options, each with a label string id and text multiplier.
 */
package de.renmeno.mobile.travelsuite.data.settings

import app.resources3.StringIds

enum class FontScalingFactor(val textRes: Int, val multiplier: Float) {
    REGULAR(StringIds.font_scale_factor_regular, 1.0F),
    BIG(StringIds.font_scale_factor_big, 1.3F)
}
