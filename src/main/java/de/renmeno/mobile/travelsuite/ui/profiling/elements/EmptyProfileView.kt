/*
 * Linear layout that inflates the empty-profile layout into itself and forwards clicks on its
 * start-profiling button to the onClick callback.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.elements

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.travelsuite.R.id
import de.renmeno.tourset.R

class EmptyProfileView(context: Context, attributeSet: AttributeSet?) : LinearLayoutCompat(context, attributeSet) {
    var onClick: (() -> Unit)? = null

    init {
        inflate(context, R.layout.element_empty_profile, this)
        findViewById<AdacButton>(R.id.uiStartProfilingButton).apply {
            setOnClickListener {
                // The callback is read at click time, so one set after construction still applies;
                // while it is null the click is ignored.
                onClick?.invoke()
            }
        }
    }
}
