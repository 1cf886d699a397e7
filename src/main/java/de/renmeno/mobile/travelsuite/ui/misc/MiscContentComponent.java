/*
 * Empty marker interface that MiscContentFragmentBase casts its fragment component to during
 * injection.
 */
package de.renmeno.mobile.travelsuite.ui.misc;

public interface MiscContentComponent {
}
