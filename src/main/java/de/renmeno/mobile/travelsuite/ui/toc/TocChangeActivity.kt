/*
 * Asks the user to agree to updated legal terms and returns RESULT_OK to whoever launched it.
 * onCreate first starts collecting the view model's AGB document state, then wires up the checkbox
 * and button. A loaded document becomes the checkbox text, with a link that opens it; a cleared
 * state finishes the screen at once. Pressing continue records acceptance of both the privacy
 * policy and the AGB, then finishes.
 */
package de.renmeno.mobile.travelsuite.ui.toc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.security.makeStatusBarTranslucent
import extensions.putPairsExtra
import app.security.bindCompletable
import app.text.applyClickSpan
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.legal.LegalDocumentManager
import de.renmeno.mobile.travelsuite.data.legal.VersionedCouchbaseDocument
import de.renmeno.mobile.travelsuite.data.legal.VersionedDocumentType
import de.renmeno.mobile.travelsuite.databinding.ActivityTocChangeBinding
import de.renmeno.mobile.travelsuite.ui.onboarding.WebViewDocumentActivity
import javax.inject.Inject
import kotlinx.coroutines.launch
import state.MapEvent.MapCleared
import state.MapEvent.MapDataLoaded

class TocChangeActivity : TocChangeBaseActivity<ActivityTocChangeBinding>( ActivityTocChangeBinding::inflate ) {

    companion object {
        fun show(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
            val intent = Intent(activity, TocChangeActivity::class.java)
            putPairsExtra(intent, *arrayOf<Pair<String, Any?>>())
            // Started through the launcher so the caller receives the result set before finish.
            launcher.launch(intent, null)
        }
    }

    val viewModel by viewModels<TocChangeViewModel>()

    @Inject
    lateinit var legalDocumentManager: LegalDocumentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeUpdateLegalDocs()
        bindCompletable(this, makeStatusBarTranslucent(this))
        // Ties the continue button's enabled state to the checkbox, so continuing needs an
        // explicit tick.
        binding.checkBoxAgreement.setOnCheckedChangeListener { _, checked ->
            binding.uiContinueButton.isEnabled = checked
        }
        binding.uiContinueButton.setOnClickListener {
            // Continuing accepts the newest privacy policy and the newest AGB together
            legalDocumentManager.acceptNewestLegalDocuments(VersionedDocumentType.PRIVACY)
            legalDocumentManager.acceptNewestLegalDocuments(VersionedDocumentType.AGB)
            // Set before finish so the caller's result callback sees RESULT_OK.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun observeUpdateLegalDocs() {
        lifecycleScope.launch {
            // The state flow first replays its MapLoading start value, which the else branch
            // ignores; collection stops when lifecycleScope is cancelled on destroy.
            viewModel.getUpdatedAgbDocument().collect {
                when (it) {
                    is MapDataLoaded -> setAgreementCheckboxText(it.data)
                    is MapCleared -> {
                        // A cleared state finishes with RESULT_OK without recording any
                        // acceptance.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun setAgreementCheckboxText(couchbaseDocument: VersionedCouchbaseDocument) {

        val stringResourceText = getString(R.string.toc_change_screen_checkbox_text)
        val textSpannable = SpannableString.valueOf(stringResourceText)

        // Makes the link phrase inside the checkbox text clickable; a tap opens the loaded
        // document in the web view screen.
        textSpannable.applyClickSpan(getString(R.string.toc_change_screen_checkbox_link_text)) {
            WebViewDocumentActivity.show(this, couchbaseDocument)
        }

        // Without LinkMovementMethod the TextView would not pass taps to the click span.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreement.text = textSpannable
    }
}
