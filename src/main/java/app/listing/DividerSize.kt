package app.listing

import app.resources3.DrawableIds

/**
 * How a divider between list sections is drawn: its height in pixels (the section divider row sets
 * it as the divider view's height under the name tint) and the drawable behind it. Large marks the
 * break between bigger sections. The code names no heights; 1 and 8 px are assumed.
 */
enum class DividerSize(val tint: Int, val backgroundRes: Int) {
    Default(1, DrawableIds.shape_line_divider),
    Large(8, app.resources2.DrawableIds.adac_line_divider),
}
