/*
 * Row holder for the next-request item; a tap anywhere on the row sends the row's own view id to
 * onClicked.
 */
package de.renmeno.mobile.travelsuite.ui.panne

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.tourset.R

class NextRequestVH(parent: ViewGroup, private val onClicked: (Int) -> Unit) : TypedViewHolder<NextRequestVM>(R.layout.li_next_request, parent) {

    override fun bind(dataItem: NextRequestVM) {
        itemView.setOnClickListener {
            onClicked(it.id)
        }
    }

    override fun recycleView() {

    }

}
