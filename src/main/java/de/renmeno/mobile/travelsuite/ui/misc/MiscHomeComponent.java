/*
 * Empty marker interface that MiscHomeFragmentBase casts its fragment component to during
 * injection.
 */
package de.renmeno.mobile.travelsuite.ui.misc;

public interface MiscHomeComponent {
}
