/*
 * Empty marker type selecting FragmentInjectorFactory id 3, CountryInfoSpeedLimitsFragment.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

public abstract class AppComponentSlotD {}
