/*
 * Shows the D-Ticket intro dialog and reports a show-more tap through the fragment result API. The
 * caller first registers a result listener built from its callback on the activity's fragment
 * manager. The dialog is then shown in that same manager, so its parent fragment manager is the
 * one that receives the result.
 */
package de.renmeno.mobile.travelsuite.ui.changelog.featureIntro

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import de.renmeno.mobile.travelsuite.databinding.FragmentDialogFeatureIntroDTicketBinding

/**
 * Introduces a new feature (the D-Ticket) once: "more info" hands the caller's callback a result,
 * "close" only dismisses. Showing it records the intro as shown.
 */
class FeatureIntroFragmentDialog : FeatureIntroBaseFragment(FragmentDialogFeatureIntroDTicketBinding::inflate) {

    private val viewModel: FeatureIntroViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first creation records the intro as shown; a recreated dialog has a saved state
        // and skips this.
        if (savedInstanceState == null) viewModel.setFeatureIntroAsShown()
        val binding = binding as FragmentDialogFeatureIntroDTicketBinding
        binding.btShowMore.setOnClickListener(FeatureIntroClickListener(this, 0))
        binding.btDismiss.setOnClickListener(FeatureIntroClickListener(this, 1))
    }

    companion object {
        private const val TAG = "FeatureIntroFragmentDialog"
        private const val SHOW_MORE_RESULT = "FEATURE_INTRO_SHOW_MORE_RESULT"

        fun showDTicketFeatureIntro(activity: FragmentActivity, onShowMore: () -> Unit) {
            val fragmentManager = activity.supportFragmentManager
            // The listener is tied to the activity's lifecycle, so the result is delivered only
            // while the activity is at least started.
            fragmentManager.setFragmentResultListener(SHOW_MORE_RESULT, activity, FeatureIntroResultListener(onShowMore, 0))
            FeatureIntroFragmentDialog().show(fragmentManager, TAG)
        }

        /**
         * key and bundle are ignored; the result carries no data.
         */
        fun onShowMoreResult(callback: () -> Unit, key: String, bundle: Bundle) {
            callback()
        }

        @JvmStatic
        fun onShowMoreClick(dialog: FeatureIntroFragmentDialog, view: View) {
            dialog.parentFragmentManager.setFragmentResult(SHOW_MORE_RESULT, bundleOf())
            dialog.dismiss()
        }

        @JvmStatic
        fun onDismissClick(dialog: FeatureIntroFragmentDialog, view: View) {
            dialog.dismiss()
        }
    }
}
