/*
 * Shows a settings screen whose toolbar acts as the action bar with a back button, and whose
 * consent row opens a consent layer through the injected ConsentManager. Other screens start it
 * through the companion's show, which builds an explicit Intent, adds extras with putPairsExtra
 * and starts it from the given context. The up arrow goes back like the system back key, and every
 * other menu item is left to the superclass.
 */
package de.renmeno.mobile.travelsuite.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import consent.ConsentManager
import consent.ConsentManagerImpl
import consent.CmpConsentManagerService
import de.renmeno.mobile.travelsuite.databinding.ActivitySettingBinding
import extensions.putPairsExtra
import javax.inject.Inject

class SettingActivity : TripsAppBaseActivity<ActivitySettingBinding>(ActivitySettingBinding::inflate) {

    /**
     * Read only when the consent row is tapped; if injection has not filled it by then, Kotlin
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var consentManager: ConsentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Once the toolbar is the support action bar, its up arrow reaches onOptionsItemSelected
        // as android.R.id.home.
        setSupportActionBar(binding.toolbar)
        showBackButton()
        // The activity is passed in because the handler lives in the companion object and has no
        // instance of its own.
        binding.consentSettingItem.setOnClickListener { onConsentButtonClick(this, it) }
    }

    companion object {
        fun show(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            intent.putPairsExtra()
            context.startActivity(intent)
        }
        /**
         * The cast assumes the injected ConsentManager is a ConsentManagerImpl; any other
         * implementation throws ClassCastException on click.
         */
        private fun onConsentButtonClick(activity: SettingActivity, view: View) {
            ((activity.consentManager as ConsentManagerImpl).consentManagerService as CmpConsentManagerService).withCmpTool { cmpTool ->
                cmpTool.openConsentLayer(activity)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Returning true marks the up arrow as consumed, so the superclass never sees it.
                onBackPressed()
                true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }
}
