/*
 * Row holder that writes a DateHeaderVM's date into the li_date_header row's text view.
 * recycleView is empty, so the text stays until the next bind overwrites it.
 */
package de.renmeno.mobile.travelsuite.ui.panne

import android.view.ViewGroup
import android.widget.TextView
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.R.id
import de.renmeno.tourset.R

class DateHeaderVH(parent: ViewGroup) : TypedViewHolder<DateHeaderVM>(R.layout.li_date_header, parent) {

    override fun bind(dataItem: DateHeaderVM) {
        itemView.findViewById<TextView>(id.dateTextView)
                .apply {
                    text = dataItem.date
                }

    }

    override fun recycleView() {

    }

}
