/*
 * Binds one AdditionalWeatherInfo into a RecyclerView row. The icon and label come from the
 * resources of the item's type, and the value text is set as given. The bottom divider is shown or
 * hidden from the item's flag.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.weathercomponent.R
import app.util.hide
import app.util.show

class AdditionalWeatherInfoVH(parent: ViewGroup) : TypedViewHolder<AdditionalWeatherInfo>(R.layout.element_weather_additional_information, parent) {

    init {
        // Replaces the inflated params so every row spans the list's width and takes only the
        // height its content needs.
        itemView.rootView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(dataItem: AdditionalWeatherInfo) {
        itemView.findViewById<AppCompatImageView>(R.id.ivWeatherInfoIcon).setImageResource(dataItem.type.drawableRes)
        itemView.findViewById<AppCompatTextView>(R.id.tvInfoDescription).setText(dataItem.type.stringRes)
        itemView.findViewById<AppCompatTextView>(R.id.tvInfoValue).text = dataItem.valueText
        val dividerBottom: View = itemView.findViewById(R.id.weatherListDividerBottom)
        // Both branches are needed because recycled rows keep the divider state of the item they
        // showed last.
        if (dataItem.dividerBottom) {
            dividerBottom.show()
        } else {
            dividerBottom.hide()
        }
    }
}
