/*
 * Empty marker type; its static type selects ActivityInjectorFactory id 4.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

public abstract class AppComponentSlotA {}
