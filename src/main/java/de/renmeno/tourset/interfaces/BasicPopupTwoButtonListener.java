/*
 * Adds a negative-button callback to the positive one, for popups with two buttons.
 */
package de.renmeno.tourset.interfaces;

import android.content.DialogInterface;

public interface BasicPopupTwoButtonListener extends BasicPopupButtonListener{
    void buttonNegativeClick(DialogInterface dialogInterface);
}
