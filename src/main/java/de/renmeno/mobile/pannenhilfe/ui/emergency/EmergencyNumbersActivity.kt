/*
 * Hosts the emergency numbers screen: on first creation it places an EmergencyNumbersFragment in
 * its container, then installs the toolbar as action bar with an up arrow that acts like the back
 * button.
 */
package de.renmeno.mobile.pannenhilfe.ui.emergency

import android.os.Bundle
import core.mobile.breakdown.component.ui.emergency.EmergencyNumbersFragment
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import com.google.android.material.appbar.MaterialToolbar
import de.renmeno.mobile.pannenhilfecomponent.R

class EmergencyNumbersActivity : BaseActivity(R.layout.activty_emergency_numbers) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment manager restores an existing fragment after recreation, so adding only when
        // the container is empty keeps rotation from stacking a second copy.
        if (supportFragmentManager.findFragmentById(R.id.emergency_numbers_container) == null) {
            val fragment = EmergencyNumbersFragment()
            supportFragmentManager.beginTransaction().apply {
                add(R.id.emergency_numbers_container, fragment)
                commit()
            }
        }

        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
