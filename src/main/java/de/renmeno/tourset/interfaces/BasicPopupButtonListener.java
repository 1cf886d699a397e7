/*
 * Callback for a popup's positive button, which is handed the dialog it came from.
 */
package de.renmeno.tourset.interfaces;

import android.content.DialogInterface;

public interface BasicPopupButtonListener {
    void buttonPositiveClick(DialogInterface dialogInterface);
}
