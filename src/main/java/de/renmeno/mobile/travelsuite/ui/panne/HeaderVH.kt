/*
 * Row holder that shows a HeaderVM's title and toggles its divider with hasDivider.
 */
package de.renmeno.mobile.travelsuite.ui.panne

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.R.id
import de.renmeno.tourset.R
import app.util.visible

class HeaderVH(parent: ViewGroup) : TypedViewHolder<HeaderVM>(R.layout.li_panne_header, parent) {

    override fun bind(dataItem: HeaderVM) {
        // title is an Int, so setText treats it as a string resource id, not as text.
        itemView.findViewById<TextView>(id.headerTitle).setText(dataItem.title)
        itemView.findViewById<View>(id.divider).visible(dataItem.hasDivider)
    }

}
