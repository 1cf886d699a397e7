package de.renmeno.mobile.travelsuite.ui.ticket

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.MaterialToolbar
import de.renmeno.tourset.R

/**
 * The ticket screens' toolbar: its navigation icon closes the screen through the listener the
 * screen sets.
 */
class TicketToolbar(context: Context, attrs: AttributeSet?) : MaterialToolbar(context, attrs) {

    init {
        setNavigationIcon(R.drawable.ic_close_vector)
    }

    fun setOnCloseClickListener(listener: () -> Unit) {
        setNavigationOnClickListener { listener() }
    }
}
