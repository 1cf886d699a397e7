/*
 * Hosts a SummaryFragment inside a toolbar screen. Two values obtained through
 * ViewUtils.extraDelegate are copied into the fragment's arguments on first creation. Activity
 * results are passed on to every attached fragment, and one menu item id closes the screen.
 */
package de.renmeno.mobile.pannenhilfe.ui.servicerequests

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import common.app.base.BaseActivity4
import de.renmeno.mobile.core.AppDataParcel
import common.app.breakdown.feature.ui.requests.SummaryFragment
import de.renmeno.coreui.extras.FlowControl
import com.google.android.material.appbar.MaterialToolbar
import de.renmeno.mobile.pannenhilfecomponent.R
import support.ext.android.view.utils.ViewUtils

class SummaryActivity : BaseActivity4(R.layout.ph_activity_summary) {

    /**
     * Obtained from ViewUtils.extraDelegate under the same key the fragment arguments use; it may
     * be null and is passed on as is.
     */
    private val flowControl: FlowControl? by ViewUtils.extraDelegate(
        SummaryActivity@this,
        "EXTRA_FLOW_CONTROL",
        null,
        2)

    private val appData: AppDataParcel? by ViewUtils.extraDelegate(SummaryActivity@this, "EXTRA_APP_DATA", null, 2)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every fragment currently in the manager gets the result whatever its requestCode, so
        // each fragment has to filter by requestCode itself.
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the existing SummaryFragment, so adding
        // another one would stack a duplicate in the container.
        if (savedInstanceState == null) {
            if (supportFragmentManager.findFragmentById(R.id.uiFragmentContainer) == null) {
                val summaryFragment = SummaryFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("EXTRA_FLOW_CONTROL", flowControl)
                        putParcelable("EXTRA_APP_DATA", appData)
                    }
                }

                supportFragmentManager.beginTransaction()
                    .add(R.id.uiFragmentContainer, summaryFragment)
                    .commit()
            }
        }
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.uiToolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(R.string.pannenhilfe_request_summary_toolbar_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val z: Boolean
        // A matching id finishes the activity and reports the item as handled; any other item goes
        // to the base class.
        if (item.itemId == 16908332) {
            finish()
            z = true
        } else {
            z = super.onOptionsItemSelected(item)
        }
        return z
    }
}
