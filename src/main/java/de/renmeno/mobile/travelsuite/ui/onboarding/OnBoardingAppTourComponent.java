/*
 * Memberless type that OnBoardingAppTourBaseActivity.inject() casts its component to.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding;

public interface OnBoardingAppTourComponent {
}
