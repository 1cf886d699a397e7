/*
 * Forwards a fragment result key and bundle, together with a stored callback, to one of two static
 * result handlers chosen by the action code.
 */
package de.renmeno.mobile.travelsuite.ui.changelog.featureIntro;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import de.renmeno.mobile.travelsuite.ui.ticket.couponCheckout.CouponSuccessfulPurchaseFragmentDialog;

import kotlin.jvm.functions.Function0;

public final class FeatureIntroResultListener implements FragmentResultListener {

    // region Fields
    public final int action;
    public final Function0 callback;
    // endregion

    // region Constructors
    public FeatureIntroResultListener(Function0 callback, int action) {
        this.action = action;
        this.callback = callback;
    }
    // endregion

    // region Methods
    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String key, Bundle bundle) {
        switch (this.action) {
            // Code 0 goes to the feature intro's show-more handler; every other code goes to the
            // coupon purchase dialog's dismiss handler, so for example 1 and 7 behave alike.
            case 0:
                FeatureIntroFragmentDialog.Companion.onShowMoreResult(this.callback, key, bundle);
                break;
            default:
                CouponSuccessfulPurchaseFragmentDialog.Companion.onDismissResult(this.callback, key, bundle);
                break;
        }
    }
    // endregion
}
