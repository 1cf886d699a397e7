package app.listing

import app.resources2.ColorRes
import app.resources3.DrawableIds

/**
 * How a divider between list sections is drawn: the tint of its line and the drawable behind it.
 * Large marks the break between bigger sections.
 */
enum class DividerSize(val tint: Int, val backgroundRes: Int) {
    Default(ColorRes.divider_gray, DrawableIds.shape_line_divider),
    Large(ColorRes.divider_gray, app.resources2.DrawableIds.adac_line_divider),
}
