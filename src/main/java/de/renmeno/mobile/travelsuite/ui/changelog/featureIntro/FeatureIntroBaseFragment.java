/*
 * Provides Hilt injection on top of BaseFragment for FeatureIntroFragmentDialog, which inject()
 * casts this to. On attach it builds a context wrapper bound to this fragment. inject() then
 * obtains the component from a lazily created FragmentComponentManager and copies three
 * dependencies from the app and activity components into BaseFragment fields. getContext() and the
 * layout inflater hand out wrapped contexts so lookups resolve against the same component.
 */
package de.renmeno.mobile.travelsuite.ui.changelog.featureIntro;

import app.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;


import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.FragmentComponentImpl;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function3;

import location.ActivityResultHandler;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class FeatureIntroBaseFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    // region Fields
    private ContextWrapper componentContext;

    /*
     * {@code true} if the {@link #getContext()} patch should be disabled.
     */
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;
    // endregion

    // region Constructors
    public FeatureIntroBaseFragment(Function3 inflate) {
        super(inflate);
    }
    // endregion

    // region Lifecycle
    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A wrapper left from an earlier attach must belong to this same activity; a retained
        // fragment reattached to a new activity sets sameActivity to false, and the check below
        // fails with the given message.
        if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // Fragment.onAttach(Context) also calls this overload, so injection can be requested twice
        // in one attach; inject() ignores the second request.
        inject();
    }

    @Override
    public Context getContext() {
        // Example: after onDetach, super.getContext() is null, so callers get null unless the
        // get-context fix is disabled, in which case the wrapper cached at the first attach is
        // returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }
    // endregion

    // region Methods
    /**
     * Injects the dependencies of this Fragment on the first call only.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            FeatureIntroComponent component = (FeatureIntroComponent) generatedComponent();
            // The cast throws ClassCastException for any other subclass; the three fields set
            // below are reached through the BaseFragment type.
            BaseFragment fragment = (FeatureIntroFragmentDialog) this;
            FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
            AppComponentBase appComponent = fragmentComponent.appComponent;
            fragment.childFragmentInjector = appComponent.childFragmentInjector();
            // The permissions manager comes from the activity component held by the fragment
            // component, while the other two values come from the app component.
            fragment.permissionsManager = fragmentComponent.activityComponent.permissionsManager();
            fragment.locationSetting = (ActivityResultHandler) appComponent.locationSettingProvider.get();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking over the volatile field: after creation the lock is skipped, and
        // the inner check keeps concurrent first callers from building two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager for this Fragment. Override to provide a custom
     {@link FragmentComponentManager}.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final void ensureComponentContext() {
        // Built only once; the get-context flag is read from the same base context at that moment
        // and is not refreshed on later attaches.
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone keeps the base inflater's settings but swaps in a wrapper tied to this
        // fragment, so views inflated with it can reach its component.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }
    // endregion
}
