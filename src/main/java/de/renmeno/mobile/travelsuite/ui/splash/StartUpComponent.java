/*
 * Marker type that StartUpActivityBase.inject() casts its activity component to.
 */
package de.renmeno.mobile.travelsuite.ui.splash;

public interface StartUpComponent {
}
