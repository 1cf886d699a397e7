/*
 * Empty marker type selecting ActivityMembersInjector id 5, the TravelsuiteGlideModule branch.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

public abstract class AppComponentSlotC {}
