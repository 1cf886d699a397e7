/*
 * Wires dependencies into the onboarding image fragment: on attach it builds a context wrapper
 * bound to this fragment and runs inject(), which copies three objects from a
 * FragmentComponentManager's component into OnBoardingImageFragment fields. getContext() hands out
 * that wrapper, and the layout inflater is cloned around a wrapper of its own. Both onAttach
 * overloads do the same setup, which is harmless when repeated because each step acts only once.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import de.renmeno.mobile.travelsuite.util.androidPlatform.app.FragmentComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.fragment.TripsBaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function3;

import location.ActivityResultHandler;

import app.activity.ActivityHolder;

public abstract class OnBoardingImageBaseFragment<VB extends androidx.viewbinding.ViewBinding> extends TripsBaseFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Created once by initComponentContext() from the superclass context and never replaced.
     */
    private ContextWrapper componentContext;

    private final Object componentManagerLock = new Object();

    private volatile FragmentComponentManager componentManager;

    private boolean injected = false;

    /**
     * Written only alongside componentContext, so it is false until the first
     * initComponentContext() call.
     */
    private boolean disableGetContextFix;

    /**
     * Setup follows super.onAttach so the superclass context exists; after the other overload has
     * run, both calls do nothing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    /**
     * Only this overload checks the host: a null wrapper, or one whose activity is paramActivity,
     * passes, and any other activity fails checkState. Example: a fragment reattached to a
     * recreated activity still holds a wrapper for the old one and fails here.
     */
    @Override
    public void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean bool = true;
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != paramActivity)
            bool = false;
        Preconditions.checkState(bool, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    /**
     * Double-checked with a volatile field, so at most one manager is stored per fragment.
     */
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null)
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null)
                    this.componentManager = createComponentManager();
            }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Before attachment, null is returned unless the context fix is disabled
    @Override
    public Context getContext() {
        // Past that check the wrapper is built if needed and returned, never the superclass
        // context itself.
        if (super.getContext() == null && !this.disableGetContextFix)
            return null;
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The flag goes up before the casts, so a ClassCastException leaves later calls returning
     * early with the fields unset.
     */
    public void inject() {
        if (this.injected)
            return;
        this.injected = true;
        OnBoardingImageComponent onBoardingImageComponent = (OnBoardingImageComponent) generatedComponent();
        // permissionsManager and screenTracker come from the parent activityComponent, and
        // locationSetting from singletonComponent.
        FragmentComponentImpl component = (FragmentComponentImpl) onBoardingImageComponent;
        ((OnBoardingImageFragment) this).permissionsManager = component.activityComponent.createLocationProvider();
        ((OnBoardingImageFragment) this).locationSetting = (ActivityResultHandler) component.singletonComponent.settingsProvider.get();
        ((OnBoardingImageFragment) this).screenTracker = (ActivityHolder) component.activityComponent.tripSupportProvider.get();
    }

    /**
     * Uses super.getContext(), not this class's override, which calls back into this method.
     */
    public final void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle paramBundle) {
        LayoutInflater layoutInflator = super.onGetLayoutInflater(paramBundle);
        // cloneInContext returns a new inflater around a wrapper of the superclass inflater and
        // this fragment; the superclass inflater is unchanged.
        return layoutInflator.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflator, this));
    }

    public OnBoardingImageBaseFragment(Function3 function3) {
        super(function3);
    }
}
