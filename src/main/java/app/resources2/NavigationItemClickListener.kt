/*
 * Forwards a click to the bar's itemClickListener as the pair of its position and null, and does
 * nothing when no listener is set.
 */
package app.resources2

import android.view.View
import de.renmeno.coreui.NavigationButtonsBar

class NavigationItemClickListener(
    val bar: NavigationButtonsBar,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val listener = bar.itemClickListener
        listener?.invoke(position to null)
    }


}
