/*
 * Lets the user choose a service request type from five buttons and hands the choice to a
 * FlowControl taken from the starting intent. Each button gets a click listener built with this
 * activity. proceedWithType closes any dialog shown under DIALOG_FRAGMENT_TAG and then starts the
 * flow with the type's string form and whether it is ACCIDENT. Without the FlowControl extra,
 * choosing a type only closes that dialog.
 */
package de.renmeno.mobile.pannenhilfe.ui.servicerequests

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.DialogFragment
import core.mobile.breakdown.component.ui.servicerequests.FirstTypeClickListener
import core.mobile.breakdown.component.ui.servicerequests.SecondTypeClickListener
import core.mobile.breakdown.component.ui.servicerequests.ThirdTypeClickListener
import core.mobile.breakdown.component.ui.servicerequests.FourthTypeClickListener
import core.mobile.breakdown.component.ui.servicerequests.FifthTypeClickListener
import common.core.breakdown.service.data.ServiceRequestType
import core.app.mobile.breakdown.databinding.ActivityStartBreakdownBinding
import de.renmeno.mobile.travelsuite.ui.base.BaseBindingActivity
import de.renmeno.coreui.extras.FlowControl
import de.renmeno.mobile.pannenhilfecomponent.R
import extras.intentExtra

class PannenhilfeTypeSelectionActivity :
    BaseBindingActivity<ActivityStartBreakdownBinding>(R.layout.activity_start_breakdown) {

    private val flowControl: FlowControl? by intentExtra("EXTRA_FLOW_CONTROL")

    fun proceedWithType(type: ServiceRequestType) {
        // Check if we need to dismiss the dialog
        (supportFragmentManager.findFragmentByTag("DIALOG_FRAGMENT_TAG") as DialogFragment?)?.dismiss()
        flowControl?.start(
            this@PannenhilfeTypeSelectionActivity,
            "EXTRA_FLOW_TYPE" to type.toString(),
            "EXTRA_FLOW_TYPE_ACCIDENT" to (type == ServiceRequestType.ACCIDENT)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        // Non-null here because setSupportActionBar has just installed the toolbar as the action
        // bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        binding.run {
            firstTypeButton.setOnClickListener(FirstTypeClickListener(this@PannenhilfeTypeSelectionActivity))
            secondTypeButton.setOnClickListener(SecondTypeClickListener(this@PannenhilfeTypeSelectionActivity))
            thirdTypeButton.setOnClickListener(ThirdTypeClickListener(this@PannenhilfeTypeSelectionActivity))
            fourthTypeButton.setOnClickListener(FourthTypeClickListener(this@PannenhilfeTypeSelectionActivity))
            fifthTypeButton.setOnClickListener(FifthTypeClickListener(this@PannenhilfeTypeSelectionActivity))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow arrives as android.R.id.home and simply finishes this activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
