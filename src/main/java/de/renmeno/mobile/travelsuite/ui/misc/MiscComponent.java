/*
 * Empty marker interface; MiscActivityBase casts its activity component to it before injecting.
 */
package de.renmeno.mobile.travelsuite.ui.misc;

public interface MiscComponent {
}
