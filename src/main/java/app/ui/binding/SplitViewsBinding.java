/*
 * Holds a root and two child views, all typed as plain View so any kind of view fits; getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class SplitViewsBinding implements ViewBinding {

    public final View rootView;

    // views
    public final View firstView;
    public final View secondView;

    public SplitViewsBinding(View rootView, View firstView, View secondView,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
