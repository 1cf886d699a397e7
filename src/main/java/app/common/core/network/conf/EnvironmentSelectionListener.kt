package app.common.core.network.conf

import android.view.View
import android.widget.AdapterView
import de.renmeno.mobile.network.conf.ConfigNetworkActivity

/**
 * Shows the endpoints of the environment picked among [options] (the environments' names, then the
 * manual entry). The manual entry keeps the edited config; a selection that the screen made itself
 * (its index in the spinner's tag) changes nothing.
 */
class EnvironmentSelectionListener(private val activity: ConfigNetworkActivity, private val options: List<String>) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (parent?.tag == position) {
            parent.tag = null
            return
        }
        val config = activity.environmentProvider.environments.map[options[position]] ?: return
        activity.preselectedConfig = config
        activity.recyclerAdapter.setItems(config.urls.toList())
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
