/*
 * Gathers a list screen's recycler view, toolbar, action button and constraint Group under one
 * ViewBinding, storing the five references it receives without checks.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.coreui.AdacButton;

/**
 * List screen with a toolbar, an action button and a Group. getRoot() returns root.
 */
public final class ListScreenBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public final RecyclerView recyclerView;

    public final MaterialToolbar toolbar;

    public final AdacButton actionButton;

    /**
     * A ConstraintLayout Group applies its visibility to the views it references, so changing its
     * visibility changes those views rather than drawing anything itself.
     */
    public final Group group;

    public ListScreenBinding(
        ConstraintLayout root,
        RecyclerView recyclerView,
        MaterialToolbar toolbar,
        AdacButton actionButton,
        Group group
    ) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.actionButton = actionButton;
        this.group = group;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
