/*
 * Inflates the shared divider layout and keeps its root, with no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources3.LayoutIds;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ConstantConditions")
public final class DividerBinding implements ViewBinding {
    public final View rootView;


    public DividerBinding(View rootView) {
        this.rootView = rootView;
    }

    public static DividerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Never attached here; the caller adds the root to a parent itself.
        View root = inflater.inflate(LayoutIds.element_shared_divider, parent, false);
        // Fails fast with an exception naming rootView if inflation yields null.
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        return new DividerBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
