/*
 * Marker type that ActivateCouponActivityBase.inject() casts its activity component to.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.activateCoupon;

public interface ActivateCouponComponent {
}
