/*
 * Marker type that CouponSuccessfulPurchaseFragmentBase.inject() casts its fragment component to.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.couponCheckout;

public interface CouponFragmentComponent {
}
