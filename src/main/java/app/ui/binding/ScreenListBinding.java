/*
 * Holds a list screen's floating action button, recycler view and toolbar together with two nested
 * CoordinatorLayouts, all stored as passed.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.MainToolbar;

/**
 * root and coordinatorContent are both CoordinatorLayouts. root is the one getRoot() returns.
 */
public final class ScreenListBinding implements androidx.viewbinding.ViewBinding {

    public final CoordinatorLayout root;

    public final FloatingActionButton fab;

    public final CoordinatorLayout coordinatorContent;

    public final RecyclerView recyclerView;

    /**
     * This field is a MainToolbar, while the other screen bindings here use MaterialToolbar.
     */
    public final MainToolbar toolbar;

    /**
     * root and coordinatorContent share a type, so swapping them compiles but makes getRoot return
     * the inner layout. Keep root first.
     */
    public ScreenListBinding(
        CoordinatorLayout root,
        FloatingActionButton fab,
        CoordinatorLayout coordinatorContent,
        RecyclerView recyclerView,
        MainToolbar toolbar
    ) {
        this.root = root;
        this.fab = fab;
        this.coordinatorContent = coordinatorContent;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
