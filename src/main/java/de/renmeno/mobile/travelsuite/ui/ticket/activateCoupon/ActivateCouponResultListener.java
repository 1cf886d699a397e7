/*
 * Receives fragment results during coupon activation and hands each one, together with the
 * activity and the CouponRequest captured when the listener was built, to one of two static
 * handlers on ActivateCouponActivity.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.activateCoupon;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import coupon.CouponRequest;

public final class ActivateCouponResultListener implements FragmentResultListener {
    /** Selects which result handler of the activity this listener forwards to. */
    public final int variant;
    public final ActivateCouponActivity activity;
    public final CouponRequest request;

    public ActivateCouponResultListener(ActivateCouponActivity activateCouponActivity, CouponRequest couponRequest, int i) {
        this.variant = i;
        this.activity = activateCouponActivity;
        this.request = couponRequest;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        int i = this.variant;
        CouponRequest couponRequest = this.request;
        ActivateCouponActivity activateCouponActivity = this.activity;
        // Variant 0 goes to onActivateCouponResult and any other value goes to
        // onActivateCouponFailureResult; the request key and bundle are passed through unchanged.
        switch (i) {
            case 0:
                ActivateCouponActivity.onActivateCouponResult(activateCouponActivity, couponRequest, str, bundle);
                return;
            default:
                ActivateCouponActivity.onActivateCouponFailureResult(activateCouponActivity, couponRequest, str, bundle);
                return;
        }
    }
}
