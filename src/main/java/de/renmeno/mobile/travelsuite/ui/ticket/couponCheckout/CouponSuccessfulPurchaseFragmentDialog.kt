/*
 * Shows a confirmation dialog after a coupon purchase and reports its closing through the fragment
 * result API. show registers a listener for DISMISS_RESULT on the activity's fragment manager and
 * only then shows the dialog. The close button sets that result and dismisses. The listener is
 * bound to the activity's lifecycle, so the callback waits until the activity is at least started.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.couponCheckout

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import de.renmeno.mobile.travelsuite.databinding.FragmentDialogCouponSucessfulPurchaseBinding
import de.renmeno.mobile.travelsuite.ui.changelog.featureIntro.FeatureIntroResultListener

/**
 * Confirms a bought coupon. Closing it hands the caller's callback a result.
 */
class CouponSuccessfulPurchaseFragmentDialog :
    CouponSuccessfulPurchaseFragmentBase(FragmentDialogCouponSucessfulPurchaseBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentDialogCouponSucessfulPurchaseBinding).btClose.setOnClickListener { dismissOnClick(this, it) }
    }

    companion object {
        private const val TAG = "CouponSuccessfulPurchaseFragmentDialog"
        private const val DISMISS_RESULT = "COUPON_PURCHASE_DISMISS_RESULT"

        fun show(activity: FragmentActivity, onDismiss: () -> Unit) {
            val fragmentManager = activity.supportFragmentManager
            // Registering again with the same key replaces any earlier listener; the listener is
            // removed when the activity is destroyed.
            fragmentManager.setFragmentResultListener(DISMISS_RESULT, activity, FeatureIntroResultListener(onDismiss, 1))
            CouponSuccessfulPurchaseFragmentDialog().show(fragmentManager, TAG)
        }

        /**
         * Key and bundle go unused; dismissOnClick sends an empty bundle.
         */
        fun onDismissResult(callback: () -> Unit, key: String, bundle: Bundle) {
            callback()
        }

        @JvmStatic
        fun dismissOnClick(dialog: CouponSuccessfulPurchaseFragmentDialog, view: View) {
            // show adds the dialog to the activity's supportFragmentManager, so
            // parentFragmentManager is the manager holding the listener.
            dialog.parentFragmentManager.setFragmentResult(DISMISS_RESULT, bundleOf())
            dialog.dismiss()
        }
    }
}
