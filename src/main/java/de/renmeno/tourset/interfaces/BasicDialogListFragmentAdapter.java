/*
 * Extends ListAdapter with calls that show or hide a busy indicator inside a given row view.
 */
package de.renmeno.tourset.interfaces;

import android.view.View;
import android.widget.ListAdapter;

public interface BasicDialogListFragmentAdapter extends ListAdapter{
    void showActivityIndicator(View view);
    void hideActivityIndicator(View view);
}
