package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import app.resources3.LayoutIds;

/**
 * The root is itself a RecyclerView, and rvPois is that same RecyclerView (the horizontal POI
 * list of element_pois_horizontal_container).
 */
public final class DoubleRecyclerBinding implements ViewBinding {

    public final RecyclerView root;
    public final RecyclerView rvPois;

    public DoubleRecyclerBinding(RecyclerView root, RecyclerView rvPois) {
        this.root = root;
        this.rvPois = rvPois;
    }

    /** Inflates the horizontal POI list into parent, attached when attachToParent is set. */
    public static DoubleRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        RecyclerView list = (RecyclerView) inflater.inflate(LayoutIds.element_pois_horizontal_container, parent, false);
        if (attachToParent) {
            parent.addView(list);
        }
        return new DoubleRecyclerBinding(list, list);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
