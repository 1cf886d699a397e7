package de.renmeno.accountlibrary.fragments;

import de.renmeno.tourset.interfaces.BasicDialogListFragmentAdapterItem;

/**
 * The account library's name for the app's list dialog, with its names for a list item and a
 * list adapter of that dialog.
 */
public class BasicDialogListFragment extends de.renmeno.tourset.fragments.BasicDialogListFragment
{
    public interface BasicDialogListFragmentAdapterItemListener extends BasicDialogListFragmentAdapterItem {}

    public interface BasicDialogListFragmentAdapter extends de.renmeno.tourset.interfaces.BasicDialogListFragmentAdapter {}
}
