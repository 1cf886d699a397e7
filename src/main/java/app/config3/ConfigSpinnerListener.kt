/*
 * Spinner listener for the config screen: choosing any item other than the activity's
 * configAuthUserAgent sets the environment text view to the activity's defaultEnvironmentLabel
 * value, and choosing that item changes nothing.
 */
package app.config3

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import de.renmeno.mobile.logincomponent.ui.conf.ConfigMsalActivity
import app.resources5.R

class ConfigSpinnerListener(private val activity: Any) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val selected = parent?.getItemAtPosition(position)
        // Throws ClassCastException unless activity is a ConfigMsalActivity.
        val configActivity = activity as ConfigMsalActivity
        if (selected != configActivity.configAuthUserAgent) {
            configActivity.findViewById<TextView>(R.id.environmentTextView).text =
                configActivity.defaultEnvironmentLabel.value as String
        }
    }
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
