package de.renmeno.coreui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A row of navigation buttons. A click on a button hands its position (with no payload) to
 * [itemClickListener] (app.resources2.NavigationItemClickListener does that for each button).
 */
class NavigationButtonsBar
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var itemClickListener: ((Pair<Int, Any?>) -> Unit)? = null
}
