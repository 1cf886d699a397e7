/*
 * Groups a ConstraintLayout root with a FloatingActionButton, a map, a MaterialToolbar and a
 * nested PoiInfoCardBinding, giving callers typed access without lookups; getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.renmeno.mobile.travelsuite.ui.mapPlugin.AdacMapView;
import androidx.viewbinding.ViewBinding;

public final class MapScreenBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * A binding object rather than a view. The card's views are reached through its own fields,
     * and its root through its getRoot.
     */
    @NonNull
    public final PoiInfoCardBinding toolbarContent;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final AdacMapView map;
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Stores each argument unchanged, in the order root, nested binding, fab, map, toolbar.
     */
    public MapScreenBinding3(@NonNull ConstraintLayout rootView, @NonNull PoiInfoCardBinding toolbarContent,
                              @NonNull FloatingActionButton fab,
                              @NonNull AdacMapView map,
                              @NonNull MaterialToolbar toolbar) {
        this.root = rootView;
        this.toolbarContent = toolbarContent;
        this.fab = fab;
        this.map = map;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
