/*
 * Shows a VehicleTypeSelection row by setting its text view to the string resource held in the
 * item's name; any other item type makes the cast throw.
 */
package countryinfo

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.countryinfo.VehicleTypeSelection
import app.ui.adapter.BaseViewHolder
import countryinfocomponent.R

class CountryInfoTopicViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) :
    BaseViewHolder(parent, layoutId) {

    override fun bind(dataItem: Any?) {
        dataItem as VehicleTypeSelection
        itemView.findViewById<TextView>(R.id.textTv).text = context.getString(dataItem.name)
    }
}
