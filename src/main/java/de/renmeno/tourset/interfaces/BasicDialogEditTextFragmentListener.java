/*
 * Callback that receives the text entered when a basic dialog's OK button is clicked.
 */
package de.renmeno.tourset.interfaces;

public interface BasicDialogEditTextFragmentListener {

    void onBasicDialogOkButtonClick(String text);
}
