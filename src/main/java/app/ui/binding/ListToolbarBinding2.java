/*
 * Holds a toolbar-and-list layout: a RecyclerView and a MainToolbar stored exactly as passed in,
 * with no inflate or bind step.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.MainToolbar;
import androidx.viewbinding.ViewBinding;

/**
 * LinearLayout root holding a MainToolbar and a RecyclerView. getRoot returns the LinearLayout.
 */
public final class ListToolbarBinding2 implements ViewBinding {

    public final LinearLayout rootView;
    public final RecyclerView list;
    public final MainToolbar toolbar;

    /**
     * The parameter order is root, list, toolbar. list and toolbar differ in type, so swapping
     * them fails to compile.
     */
    public ListToolbarBinding2(LinearLayout rootView, RecyclerView list, MainToolbar toolbar) {
        this.rootView = rootView;
        this.list = list;
        this.toolbar = toolbar;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
