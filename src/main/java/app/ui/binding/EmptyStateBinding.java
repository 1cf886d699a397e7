/*
 * Inflates the shared empty-state layout, whose top view is itself the holder, so both fields
 * point at the same object. The three-argument inflate adds that root to the parent only when
 * asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources3.LayoutIds;

import de.renmeno.mobile.travelsuite.ui.shared.viewElements.EmptyStateHolder;

public final class EmptyStateBinding implements androidx.viewbinding.ViewBinding {

    public final EmptyStateHolder rootView;

    /**
     * Same reference as rootView, exposed under a second name.
     */
    public final EmptyStateHolder holder;

    public EmptyStateBinding(
        EmptyStateHolder rootView,
        EmptyStateHolder holder
    ) {
        this.rootView = rootView;
        this.holder = holder;
    }

    /** As {@link #inflate(LayoutInflater, ViewGroup)}, then added to the parent when asked. */
    public static EmptyStateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        EmptyStateBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    public static EmptyStateBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.element_shared_empty_state_vh, parent, false);
        if (view == null) {
            // The message names the field that would have held the null value.
            throw new NullPointerException("rootView");
        }
        // The layout's root is the holder itself
        EmptyStateHolder holder = (EmptyStateHolder) view;
        // If the layout's top view were any other type, the cast above would throw
        // ClassCastException before this line.
        return new EmptyStateBinding(holder, holder);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
