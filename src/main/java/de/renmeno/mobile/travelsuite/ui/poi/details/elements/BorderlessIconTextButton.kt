/*
 * A FrameLayout that inflates an icon-and-text layout into itself and exposes the icon and text as
 * properties, optionally filled from XML attributes.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.resources3.LayoutIds
import app.resources3.StyleableIds
import app.ui.binding.LinearInfoBinding
import app.util.ViewHelpers

class BorderlessIconTextButton constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Inflated without attaching, then added by hand, so the inflated root becomes this layout's
     * child before the binding wraps it.
     */
    private val binding: LinearInfoBinding = LinearInfoBinding.bind(
        LayoutInflater.from(context)
            .inflate(LayoutIds.element_borderless_icon_text_button, this, false)
            .also { addView(it) }
    )

    var icon: Drawable? = null
        set(value) {
            field = value
            // applies the drawable to the icon view
            ViewHelpers.setImageDrawable(value, binding.icon)
        }

    /**
     * binding and the icon field are declared above this block, so they already exist when these
     * assignments run; with null attrs both icon and text keep their defaults.
     */
    init {
        attrs?.let { context.obtainStyledAttributes(attrs, StyleableIds.BorderlessIconTextButton, 0, 0).apply {
            icon = getDrawable(StyleableIds.BorderlessIconTextButton_icon)
            text = getString(StyleableIds.BorderlessIconTextButton_text)
            recycle()
            } }
    }

    var text: String?
        get() = binding.text.text.toString()
        set(value) = binding.text.setText(value)
}
