package de.renmeno.coreui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A segment of a material list screen: its rows stacked vertically. */
class GenericMaterialListLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }
}
