/*
 * Binds the corona detail rows to list holders. Every text row inflates li_corona_text and goes
 * through show, which fills the title and text views. Section headers resolve their string
 * resource and show it as the title only, while info and map rows show text only. The loading row
 * binds nothing, and the toggle row wires its click to onToggle.
 */
package common.mobile.components.coronainfo.ui.items

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.tourset.R
import java.util.Locale

/** A row of one or two texts (li_corona_text: its title and text). */
abstract class CoronaTextViewHolder<T>(parent: ViewGroup) : TypedViewHolder<T>(R.layout.li_corona_text, parent) {
    /**
     * A null value sets that view to GONE and a non-null value makes it VISIBLE again, so a
     * recycled holder never keeps the previous row's visibility.
     */
    protected fun show(title: String?, text: String?) {
        itemView.findViewById<TextView>(R.id.coronaItemTitle).apply { this.text = title; visibility = if (title == null) View.GONE else View.VISIBLE }
        itemView.findViewById<TextView>(R.id.coronaItemText).apply { this.text = text; visibility = if (text == null) View.GONE else View.VISIBLE }
    }
}

class SectionHeaderViewHolder(parent: ViewGroup) : CoronaTextViewHolder<SectionHeaderItem>(parent) {
    override fun bind(dataItem: SectionHeaderItem) = show(context.getString(dataItem.title), null)
}

class TextItemViewHolder(parent: ViewGroup) : CoronaTextViewHolder<TextItem>(parent) {
    override fun bind(dataItem: TextItem) = show(dataItem.title, dataItem.text)
}

class InfoItemViewHolder(parent: ViewGroup) : CoronaTextViewHolder<InfoItem>(parent) {
    override fun bind(dataItem: InfoItem) = show(null, dataItem.text)
}

/** The place's coordinates (no map is drawn). */
class MapItemViewHolder(parent: ViewGroup) : CoronaTextViewHolder<MapItem>(parent) {
    /**
     * Locale.US keeps a dot as the decimal separator with four places, so 52.52, 13.405 shows as
     * "52.5200, 13.4050".
     */
    override fun bind(dataItem: MapItem) =
        show(null, String.format(Locale.US, "%.4f, %.4f", dataItem.location.latitude, dataItem.location.longitude))
}

/** The loading row. */
class ListItemViewHolder(parent: ViewGroup) : TypedViewHolder<ListItem>(R.layout.li_corona_loading, parent) {
    override fun bind(dataItem: ListItem) = Unit
}

/** The change location button, which calls [onToggle]. */
class LocationToggleViewHolder(parent: ViewGroup, private val onToggle: () -> Unit) : TypedViewHolder<LocationToggleItem>(R.layout.li_corona_toggle, parent) {
    override fun bind(dataItem: LocationToggleItem) {
        // Each bind replaces the previous listener, so a recycled view calls only this holder's
        // onToggle.
        itemView.setOnClickListener { onToggle() }
    }
}
