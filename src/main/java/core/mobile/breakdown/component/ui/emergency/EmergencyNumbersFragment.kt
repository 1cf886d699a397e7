/*
 * Builds the emergency numbers screen in code as a vertical list with one text row per number. The
 * numbers are read from the core API's resources repository each time the view is created.
 */
package core.mobile.breakdown.component.ui.emergency

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.travelsuite.util.androidPlatform.intent.IntentActionPresets
import de.renmeno.tourset.R

/**
 * Lists the emergency numbers of the synced emergency_phones document (assistance, European
 * emergency, police, assistance abroad); a tap on a row opens the dialer with its number.
 */
class EmergencyNumbersFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A provider instance of another type would throw a ClassCastException here.
        val numbers = (CoreApiProvider.INSTANCE as CoreApiProvider).resourcesRepository.phoneNumbers()
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // The pairs fix the rows' order, and each label string is formatted with its number as the
        // argument.
        listOf(
            R.string.breakdown_emergency_number_assistance to numbers.adac,
            R.string.breakdown_emergency_number_euro to numbers.euro,
            R.string.breakdown_emergency_number_police to numbers.police,
            R.string.breakdown_emergency_number_abroad to numbers.abroad
        ).forEach { (label, number) ->
            list.addView(TextView(inflater.context).apply {
                text = getString(label, number)
                // These paddings are raw pixels, not dp.
                setPadding(32, 24, 32, 24)
                // Each row captures its own number, so a tap dials the number it shows.
                setOnClickListener { IntentActionPresets.actionOpenDialer(context, number) }
            })
        }
        return list
    }
}
