/*
 * Pairs a material toolbar with a list layout under a LinearLayoutCompat root. The constructor
 * stores the three views, and getRoot returns the root that the caller places in its container.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.coreui.GenericMaterialListLayout;

import androidx.viewbinding.ViewBinding;

public final class ListToolbarBinding implements ViewBinding {

    public final LinearLayoutCompat rootView;
    public final GenericMaterialListLayout listLayout;
    public final MaterialToolbar toolbar;

    public ListToolbarBinding(
        LinearLayoutCompat rootView,
        GenericMaterialListLayout listLayout,
        MaterialToolbar toolbar
    ) {
        this.rootView = rootView;
        this.listLayout = listLayout;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
