/*
 * Adds Hilt fragment wiring to the list bottom sheet used by BottomSheetPlansDialog. It wraps the
 * fragment's context and layout inflater so lookups reach this fragment's component, and it runs
 * inject() once on attach. Both onAttach overloads call ensureComponentContext2() before inject(),
 * so the wrapper exists before the component is read.
 */
package de.renmeno.mobile.travelsuite.ui.bookmarkPlugin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;


import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.ListBottomSheetDialog;

import dagger.hilt.internal.Preconditions;

public abstract class BookmarkPluginBottomSheetDialog extends ListBottomSheetDialog {

    // region Fields
    private ContextWrapper componentContext;

    /*
     * {@code true} if the {@link #getContext()} patch should be disabled.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;
    // endregion

    // region Lifecycle
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fragment.onAttach(Context) also invokes the Activity overload, so both can run for one
        // attach; the null check and the injected flag make the second pass do nothing.
        ensureComponentContext2();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Fails when a wrapper already exists for a different activity, which happens if this
        // fragment instance is reattached to a new host.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureComponentContext2();
        inject();
    }

    @Override
    public Context getContext() {
        // Once the fragment is detached, super.getContext() is null and null is returned; the
        // cached wrapper from an earlier attach comes back only when the flag disables this
        // behaviour.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext2();
        return componentContext;
    }
    // endregion

    // region Methods
    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            // No members to inject; the casts only check the component and dialog types.
            BookmarkPluginComponent component = (BookmarkPluginComponent) generatedComponent();
            BottomSheetPlansDialog dialog = (BottomSheetPlansDialog) this;
        }
    }

    public final void ensureComponentContext2() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }
    // endregion
}
