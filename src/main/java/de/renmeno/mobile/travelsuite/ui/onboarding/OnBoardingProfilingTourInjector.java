/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding;

public interface OnBoardingProfilingTourInjector {
}
