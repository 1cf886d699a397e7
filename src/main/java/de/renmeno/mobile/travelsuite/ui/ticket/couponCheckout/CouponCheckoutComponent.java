/*
 * Marker type that CouponCheckoutActivityBase.inject() casts its activity component to.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.couponCheckout;

public interface CouponCheckoutComponent {
}
