/*
 * Shows a feedback screen with two choices: write an email with device details, or go to the Play
 * Store. If the skip_to_email extra is true, the email callback runs at once in onCreate, before
 * the toolbar and binding are set up. emailBuilder and configManager are lateinit, so they must be
 * assigned before that early call or before a button is clicked.
 */
package de.renmeno.mobile.pannenhilfe.ui

import android.os.Build
import android.os.Bundle
import com.google.android.material.appbar.MaterialToolbar
import de.renmeno.mobile.pannenhilfecomponent.R
import de.renmeno.mobile.travelsuite.ui.base.BaseBindingActivity
import app.startup.EmergencyNumbersRegistrar
import core.app.mobile.breakdown.databinding.FragmentFeedbackSelectionBinding
import extensions.extra

class FeedbackSelectionActivity : BaseBindingActivity<FragmentFeedbackSelectionBinding>(R.layout.fragment_feedback_selection) {
	/**
	 * Defaults to false. The check below compares with true, so a null value also skips the email
	 * shortcut.
	 */
	private var skipToEmail: Boolean? by extra("skip_to_email", false)

	lateinit var emailBuilder: (String, String, String) -> Unit
	lateinit var configManager: EmergencyNumbersRegistrar

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		if (skipToEmail == true) {
			emailBuilder(deviceManufacturer, deviceModel, androidVersion)
		}

		setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		binding.apply {
			setOnEmailClick { emailBuilder(deviceManufacturer, deviceModel, androidVersion) }
			setOnPlayStoreClick { configManager.goToPlayStore(this@FeedbackSelectionActivity) }
		}
	}

	override fun onSupportNavigateUp(): Boolean {
		onBackPressed()
		return true
	}

	companion object {
		/**
		 * Companion values are read once, when the companion is first used, and shared by every
		 * instance.
		 */
		val deviceManufacturer: String = Build.MANUFACTURER

		val deviceModel: String = Build.MODEL

		/**
		 * A release of "13" gives "Android 13".
		 */
		val androidVersion: String = "Android ".plus(Build.VERSION.RELEASE)
	}
}
