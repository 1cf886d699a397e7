/*
 * Empty marker type selecting FragmentInjectorFactory id 4, CountryInformationTopicFragment.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

public abstract class AppComponentSlotE {}
