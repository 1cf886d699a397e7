/*
 * Hosts the active request details screen, installs the toolbar with an up arrow that finishes the
 * activity, and serves as PanneActionsListener for the content it shows. Of the listener callbacks
 * only onMakeCall acts, passing straight to emergencyNumbersHelper; the others have empty bodies.
 */
package de.renmeno.mobile.pannenhilfe.ui.servicerequests

import android.os.Bundle
import android.view.MenuItem
import core.mobile.breakdown.component.ui.emergency.EmergencyNumbersHelper
import core.mobile.breakdown.component.ui.servicerequests.PanneActionsListener
import common.core.breakdown.service.data.ServiceRequestType
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import com.google.android.material.appbar.MaterialToolbar
import de.renmeno.mobile.pannenhilfecomponent.R

    class ActiveRequestDetailActivity : BaseActivity(R.layout.activity_active_request_details), PanneActionsListener {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            // The up arrow arrives as android.R.id.home and finishes the activity rather than
            // navigating up through a parent.
            if (item.itemId == android.R.id.home) {
                finish()
                return true
            }
            return super.onOptionsItemSelected(item)
        }

        override fun onNewRequest() {
            //ignore here
        }

        override fun onStartServiceRequest() {
            //ignore here
        }

        override fun onStartServiceRequest(serviceType: ServiceRequestType) {
            //ignore here
        }

        override fun onCompleteRequest() {
            //handle here, if needed
        }

        override fun onDeleteServiceRequest() {
            //handle here, if needed
        }

        override fun onScrolledStateChanged(scrolled: Boolean) {
            //handle here, if needed
        }

        /**
         * Never assigned in this class, so it must be set from outside before onMakeCall runs, or
         * the access throws UninitializedPropertyAccessException.
         */
        lateinit var emergencyNumbersHelper: EmergencyNumbersHelper

        override fun onMakeCall() {
            emergencyNumbersHelper.call()
        }
    }
