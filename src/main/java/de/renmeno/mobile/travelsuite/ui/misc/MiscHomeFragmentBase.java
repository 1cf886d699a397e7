/*
 * Base class that injects dependencies into the misc home fragment through Hilt. It is generic
 * over the view binding type, but inject casts this to MiscHomeFragment, so any other instance
 * fails with ClassCastException on attach. On attach it builds a context wrapper tied to this
 * fragment. inject then reads from the fragment component and its activity and singleton
 * components, adding an auth session object to the location and tracking fields. The lazily
 * created component manager and the wrapper also serve getContext, inflation and view model
 * creation.
 */
package de.renmeno.mobile.travelsuite.ui.misc;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.FragmentComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.fragment.TripsBaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function3;

import location.ActivityResultHandler;

import app.activity.ActivityHolder;
import app.auth2.AuthSession;
import dagger.hilt.internal.Preconditions;

public abstract class MiscHomeFragmentBase<VB extends androidx.viewbinding.ViewBinding> extends TripsBaseFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Created on the first attach and reused afterwards; getContext returns it instead of the host
     * context.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Set before the lookups so the second onAttach overload, or any later call, skips injection.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper left from an earlier attach must belong to this same activity. Otherwise the
        // state check fails, which blocks reuse of a retained fragment in a new activity.
        ContextWrapper componentContext = this.componentContext;
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    public MiscHomeFragmentBase(Function3 function) {
        super(function);
    }

    /**
     * The volatile field is checked without the lock for speed, and again inside the lock so only
     * one manager is created.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // A null host context means the fragment is detached, and null is returned then unless the
        // fix is disabled. With the fix disabled, the earlier wrapper is still returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can supply view models requested from this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            MiscHomeComponent miscHomeComponent = (MiscHomeComponent) generatedComponent();
            MiscHomeFragment miscHomeFragment = (MiscHomeFragment) this;
            FragmentComponentImpl fragmentComponentImpl = (FragmentComponentImpl) miscHomeComponent;
            ActivityComponentImpl activityComponentImpl = fragmentComponentImpl.activityComponent;
            miscHomeFragment.permissionsManager = activityComponentImpl.createLocationProvider();
            SingletonComponentImpl appComponentImpl = fragmentComponentImpl.singletonComponent;
            miscHomeFragment.locationSetting = (ActivityResultHandler) appComponentImpl.settingsProvider.get();
            miscHomeFragment.screenTracker = (ActivityHolder) activityComponentImpl.tripSupportProvider.get();
            // Read from subscriptionPolicySet on the singleton component and cast to AuthSession;
            // an object of any other type fails the cast.
            miscHomeFragment.authRepository = (AuthSession) appComponentImpl.subscriptionPolicySet.get();
        }
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            // Whether the Hilt getContext() fix is turned off for this context.
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater into a wrapper bound to this fragment so views inflated for it can
        // reach its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
