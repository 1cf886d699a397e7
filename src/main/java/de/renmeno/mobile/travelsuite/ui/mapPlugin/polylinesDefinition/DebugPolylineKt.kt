/*
 * Formats a colour int as a lowercase "#rrggbb" string and drops the alpha.
 */
@file:JvmName("DebugPolylineKt")

package de.renmeno.mobile.travelsuite.ui.mapPlugin.polylinesDefinition

import androidx.annotation.ColorInt

internal fun getHexOfColor(@ColorInt lineColor: Int): String {
    // Padding keeps a colour with zero alpha at eight digits, so 0x00123456 becomes "123456"
    // rather than losing digits.
    val hexColor = Integer.toHexString(lineColor).padStart(8, '0')
        .substring(2)
    return "#$hexColor"
}
