/*
 * Base for the trips fragment that wires it into Hilt's generated components by hand. On attach it
 * wraps the host context in a component-aware wrapper. It then injects the TripsFragment subclass
 * once, taking a new PermissionManager from the activity component and the other fields from
 * activity and singleton providers. The component manager is created lazily under a lock and
 * supplies the component that inject() casts. getContext and onGetLayoutInflater hand out the
 * wrapped context, and the default view model factory goes through Hilt's fragment factory.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.FragmentComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.fragment.TripsBaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function3;

import location.ActivityResultHandler;

import app.activity.ActivityHolder;

public abstract class TripsHiltFragment extends TripsBaseFragment<app.ui.binding.RecyclerScreenBinding> implements GeneratedComponentManager<Object> {
    /**
     * Guards the one-time creation of componentManager in componentManager().
     */
    private final Object componentManagerLock = new Object();

    /**
     * Volatile so that the unlocked first check in componentManager() sees a fully built manager
     * published by another thread.
     */
    private volatile FragmentComponentManager componentManager;

    /**
     * Read from Hilt's flag once, together with the wrapper; when true, getContext keeps returning
     * the wrapper after the fragment has lost its context.
     */
    private boolean disableGetContextFix;

    private ContextWrapper componentContext;

    /**
     * Both onAttach overloads call inject(); this flag turns the second call into a no-op.
     */
    private boolean injected = false;

    public TripsHiltFragment(Function3 function) {
        super(function);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // A fragment re-attached to a different activity would keep the wrapper and injected
        // fields of the old one, so this fails unless no wrapper exists yet or it was built on
        // this same activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the usual path reads the volatile field without locking, and
        // only a first caller enters the synchronized block.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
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

    @Override
    public Context getContext() {
        // After detach super.getContext() is null; unless the fix is disabled, null is returned
        // instead of the wrapper kept from the earlier attach.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            // Set before the lookups, so a failing cast below is not retried on a later attach.
            this.injected = true;
            TripsFragmentComponent component = (TripsFragmentComponent) generatedComponent();
            // These casts require this object to be a TripsFragment and the generated component to
            // be a FragmentComponentImpl, otherwise ClassCastException.
            TripsFragment fragment = (TripsFragment) this;
            FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
            ActivityComponentImpl activityComponent = fragmentComponent.activityComponent;
            // createLocationProvider builds a new PermissionManager per call, while screenTracker
            // comes from the activity's DoubleCheck provider, so fragments of one activity share
            // it.
            fragment.permissionsManager = activityComponent.createLocationProvider();
            AppComponentBase singletonComponent = fragmentComponent.singletonComponent;
            fragment.locationSetting = (ActivityResultHandler) singletonComponent.locationSettingProvider.get();
            fragment.screenTracker = (ActivityHolder) activityComponent.tripSupportProvider.get();
            fragment.userDataManager = (UserDataManager) singletonComponent.userDataManagerProvider.get();
            fragment.coachmarkManager = (CoachmarkManager) singletonComponent.coachmarkManagerProvider.get();
        }
    }

    public final void initComponentContext() {
        // Built only once; later attaches reuse this wrapper, which the check in
        // onAttach(Activity) relies on.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through the clone get the component-aware wrapper as their context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
