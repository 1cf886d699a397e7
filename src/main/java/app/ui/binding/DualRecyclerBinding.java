/*
 * Binds a layout whose root is itself a RecyclerView and which carries a second RecyclerView.
 * getRoot returns the first list; secondList holds the other.
 */
package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class DualRecyclerBinding implements ViewBinding {

    public final RecyclerView rootView;
    public final RecyclerView secondList;

    public DualRecyclerBinding(
        RecyclerView rootView,
        RecyclerView secondList
    ) {
        this.rootView = rootView;
        this.secondList = secondList;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
