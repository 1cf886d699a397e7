/*
 * Row holder for a ButtonVM whose action-button taps call onClicked with the bound item.
 */
package de.renmeno.mobile.travelsuite.ui.panne

import android.view.View
import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.R.id
import de.renmeno.tourset.R

class ButtonVH(parent: ViewGroup, private val onClicked: (ButtonVM) -> Unit) : TypedViewHolder<ButtonVM>(R.layout.li_button, parent) {

    override fun bind(dataItem: ButtonVM) {
        // Rebinding replaces the listener, so taps report the latest item.
        itemView.findViewById<View>(id.buttonAction).setOnClickListener {
            onClicked(dataItem)
        }
    }

    override fun recycleView() {

    }

}
