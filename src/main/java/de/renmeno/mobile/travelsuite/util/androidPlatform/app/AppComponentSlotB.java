/*
 * Empty marker type; its static type selects ActivityInjectorFactory id 3.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

public abstract class AppComponentSlotB {}
