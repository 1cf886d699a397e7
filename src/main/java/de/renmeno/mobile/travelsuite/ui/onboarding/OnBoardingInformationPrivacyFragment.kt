/*
 * Shows the onboarding consent step for the terms (AGB) and privacy documents. When the view is
 * created it fetches both legal documents and waits for the pair. It then sets the agreement text
 * with a clickable link for each document that was found, and each link opens its document in
 * WebViewDocumentActivity. Checkbox changes go to the one listener registered through
 * setOnAgreementCheckListener. The listener is looked up at each change, so it may be set any time
 * before the user taps.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import app.text.applyClickSpan
import app.security.bindSingle
import app.holder.SingleZipper
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.legal.LegalDocumentManager
import de.renmeno.mobile.travelsuite.data.legal.VersionedCouchbaseDocument
import de.renmeno.mobile.travelsuite.data.legal.VersionedDocumentType
import de.renmeno.mobile.travelsuite.data.onboarding.OnboardingRepository
import de.renmeno.mobile.travelsuite.databinding.FragmentOnBoardingInformationPrivacyBinding
import javax.inject.Inject


class OnBoardingInformationPrivacyFragment :
    OnBoardingPrivacyBaseFragment<FragmentOnBoardingInformationPrivacyBinding>(
        FragmentOnBoardingInformationPrivacyBinding::inflate
    ) {

    private var onAgreementCheckListener: OnAgreementCheckListener? = null

    @Inject
    lateinit var legalDocumentManager: LegalDocumentManager

    @Inject
    lateinit var onboardingRepository: OnboardingRepository

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val privacyVersionedDocument =
            legalDocumentManager.getVersionedCouchbaseDocument(VersionedDocumentType.PRIVACY)

        // AGB und Datenschutz gemeinsam laden, danach den Zustimmungstext mit Links setzen
        bindSingle(
            SingleZipper.zip(
                legalDocumentManager.getVersionedCouchbaseDocument(VersionedDocumentType.AGB),
                privacyVersionedDocument
            ),
            {
                // The zip order makes first the AGB and second the privacy document. orNull turns
                // a missing one into null, which only drops its link while the text still shows.
                binding.tvAgreement.text = getAgreementTextSpannable(
                    it.first.orNull(),
                    it.second.orNull())
                // Without LinkMovementMethod the click spans would not react to taps.
                binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
            }
        )

        // With no listener registered the change is dropped.
        binding.checkBoxAgreement.setOnCheckedChangeListener { buttonView, isChecked ->
            onAgreementCheckListener?.onCheckChange(isChecked)
        }
    }

    private fun getAgreementTextSpannable(
        agb: VersionedCouchbaseDocument?,
        privacy: VersionedCouchbaseDocument?
    ): Spannable {
        val agreementText = SpannableString.valueOf(getString(R.string.legal_agreement_text))

        agb?.let {
            val agbLink = getString(R.string.legal_agreement_terms_part)
            agreementText.applyClickSpan(agbLink) {
                // The activity is resolved when the link is tapped, not when the span is built.
                WebViewDocumentActivity.show(requireBaseActivity(), agb)
            }
        }
        privacy?.let {
            val privacyLink = getString(R.string.legal_agreement_privacy_part)
            agreementText.applyClickSpan(privacyLink) {
                WebViewDocumentActivity.show(requireBaseActivity(), privacy)
            }
        }
        return agreementText
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    fun setOnAgreementCheckListener(onAgreementCheckListener: OnAgreementCheckListener) {
        this.onAgreementCheckListener = onAgreementCheckListener
    }

    interface OnAgreementCheckListener {
        fun onCheckChange(checked: Boolean)
    }
}
