/*
 * Empty marker interface; MenuFragmentBase casts its fragment component to it before injecting.
 */
package de.renmeno.mobile.travelsuite.ui.menu;

public interface MenuComponent {
}
