/*
 * Placeholder view for an empty profile. It inflates its layout as its only child and forwards
 * taps on the start button to the onClick callback, which can be set at any time.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.overview.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.LinearLayoutCompat

import de.renmeno.coreui.AdacButton

import androidx.viewbinding.ViewBindings

import app.resources3.LayoutIds
import app.resources3.ViewIds

import app.ui.binding.LinearButtonBinding

class EmptyProfileView : LinearLayoutCompat {

    private val binding: LinearButtonBinding
    var onClick: (() -> Unit)? = null

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        // Inflated with attachToRoot false and then added once by addView.
        val view = LayoutInflater.from(context).inflate(LayoutIds.element_empty_profile, this, false)
        addView(view)

        val uiStartProfilingButton = ViewIds.uiStartProfilingButton
        val button = ViewBindings.findChildViewById(view, uiStartProfilingButton) as AdacButton?
        if (button == null) {
            val resourceName = view.resources.getResourceName(uiStartProfilingButton)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        binding = LinearButtonBinding(
            view as LinearLayoutCompat,
            button
        )

        // The callback is read when the click happens, so setting onClick later takes effect, and
        // a null callback ignores taps.
        button.setOnClickListener { onClick?.invoke() }
    }
}
