package app.common.core.network.conf

import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.core.config.EndpointsConfig
import de.renmeno.tourset.R

/**
 * The rows of the network config screen: one endpoint key and its value. The pinned certificates'
 * value is editable and reports its edits to [watcher] (the screen); the other values are shown.
 */
class ConfigEntryViewHolderFactory(type: Class<Pair<*, *>>, private val watcher: TextWatcher) : TypedViewHolderFactory<Pair<*, *>>(type) {

    override fun build(parent: ViewGroup): TypedViewHolder<Pair<*, *>> = ConfigEntryViewHolder(parent, watcher)

    class ConfigEntryViewHolder(parent: ViewGroup, private val watcher: TextWatcher) : TypedViewHolder<Pair<*, *>>(R.layout.li_config_entry, parent) {
        override fun bind(dataItem: Pair<*, *>) {
            val value = itemView.findViewById<EditText>(R.id.configEntryValue)
            itemView.findViewById<TextView>(R.id.configEntryKey).text = dataItem.first as String
            // Set before the watcher is added, so showing a value is no edit.
            value.removeTextChangedListener(watcher)
            value.setText(dataItem.second as String)
            value.isEnabled = dataItem.first == EndpointsConfig.PINNED_CERTIFICATES
            if (value.isEnabled) value.addTextChangedListener(watcher)
        }
    }
}
