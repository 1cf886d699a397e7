/*
 * Keeps typed references to a screen with a CoordinatorLayout root, a nested CoordinatorLayout, a
 * RecyclerView, a MainToolbar and a FloatingActionButton; getRoot returns the outer root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.MainToolbar;
import androidx.viewbinding.ViewBinding;

public final class RecyclerScreenBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final FloatingActionButton fab;
    /**
     * Distinct from root even though both are CoordinatorLayout. It comes from the constructor's
     * third argument, coordinator.
     */
    @NonNull
    public final CoordinatorLayout secondaryCoordinator;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MainToolbar toolbar;

    /**
     * Both coordinator arguments share a type, so passing them swapped still compiles; position
     * alone decides which one becomes root.
     */
    public RecyclerScreenBinding(@NonNull CoordinatorLayout root, @NonNull FloatingActionButton fab,
                                  @NonNull CoordinatorLayout coordinator,
                                  @NonNull RecyclerView recyclerView,
                                  @NonNull MainToolbar toolbar) {
        this.root = root;
        this.fab = fab;
        this.secondaryCoordinator = coordinator;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
