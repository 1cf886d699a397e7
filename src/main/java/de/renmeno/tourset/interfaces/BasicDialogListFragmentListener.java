/*
 * Callback that receives the object behind a clicked item in a dialog list.
 */
package de.renmeno.tourset.interfaces;

public interface BasicDialogListFragmentListener {

    void onBasicDialogItemClick(Object Item);
}
