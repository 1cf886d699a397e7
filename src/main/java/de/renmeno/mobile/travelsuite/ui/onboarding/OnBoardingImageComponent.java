/*
 * Memberless type that OnBoardingImageBaseFragment.inject() casts its component to.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding;

public interface OnBoardingImageComponent {
}
