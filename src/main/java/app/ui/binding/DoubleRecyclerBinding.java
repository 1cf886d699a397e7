package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * The root is itself a RecyclerView, and list is a second RecyclerView field.
 */
public final class DoubleRecyclerBinding implements ViewBinding {

    public final RecyclerView root;
    public final RecyclerView list;

    public DoubleRecyclerBinding(RecyclerView root, RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
