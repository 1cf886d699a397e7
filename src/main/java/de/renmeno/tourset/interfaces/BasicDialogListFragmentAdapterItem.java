/*
 * Gives a list item the display name that a dialog list shows for it.
 */
package de.renmeno.tourset.interfaces;

public interface BasicDialogListFragmentAdapterItem {

    String getItemName();
}
