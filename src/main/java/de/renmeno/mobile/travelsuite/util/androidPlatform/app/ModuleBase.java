/*
 * Declares an empty abstract class; it defines nothing to override.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

public abstract class ModuleBase {
}
