/*
 * Supplies Hilt injection for the main map fragment. Either onAttach overload wraps the host
 * context in a component context and then fills the concrete MainMapFragment's fields from
 * activity-level and app-level providers, at most once per instance. getContext() returns that
 * same wrapper, and the layout inflater is cloned with a Hilt wrapper, so views inflated here
 * resolve through this fragment. The fragment component manager is created lazily and shared by
 * generatedComponent() and inject().
 */
package de.renmeno.mobile.travelsuite.ui.mainMap;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkManager;
import de.renmeno.mobile.travelsuite.data.condition.ConditionManager;
import de.renmeno.mobile.travelsuite.data.search.SyncedSearchRepository;
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.AbstractMapPoisSearchableFragment;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.FragmentComponentImpl;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import kotlin.jvm.functions.Function3;

import location.ActivityResultHandler;
import location.LocationPermissionHelper;
import location.LocationStateManager;

import app.activity.ActivityHolder;

public abstract class MainMapFragmentBase<VB extends androidx.viewbinding.ViewBinding> extends AbstractMapPoisSearchableFragment<VB> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Built once by initComponentContext() and kept for the fragment's life; getContext() returns
     * it instead of the raw host context.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    /**
     * Read from a Hilt flag when the wrapper is built; when true, getContext() skips the null
     * check on the host context and returns the wrapper.
     */
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // super.onAttach must run first so that super.getContext() is set before
        // initComponentContext() wraps it; inject() comes last, and a later attach skips it
        // through the injected flag.
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Rejects re-attaching to a different activity: once a wrapper exists, the activity found
        // from it must be the one now passed, or the check fails with this message. The first
        // attach, with componentContext still null, always passes.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    /**
     * function3 goes to the base class unchanged; this class injects only from onAttach.
     */
    public MainMapFragmentBase(Function3 function3) {
        super(function3);
    }

    /**
     * Same double-checked locking as the activity base: the volatile field and the lock give one
     * manager per fragment even when several threads make the first call.
     */
    public final FragmentComponentManager componentManager() {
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

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // While the fragment is not attached, the host context is null, and null is returned, as
        // the platform contract requires, unless the flag turns this check off.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        // Otherwise the wrapper is built on demand and returned, so callers get the component
        // context rather than the raw host.
        initComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * This must be a MainMapFragment and the component a FragmentComponentImpl. The location
     * permission helper, permissions manager and screen tracker come through activityComponent,
     * and the rest through singletonComponent.
     */
    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        MainMapFragmentComponent mainMapFragmentComponent = (MainMapFragmentComponent) generatedComponent();
        MainMapFragment mainMapFragment = (MainMapFragment) this;
        FragmentComponentImpl fragmentComponentImpl = (FragmentComponentImpl) mainMapFragmentComponent;
        ActivityComponentImpl activityComponentImpl = fragmentComponentImpl.activityComponent;
        mainMapFragment.permissionsManager = activityComponentImpl.createLocationProvider();
        SingletonComponentImpl appComponentImpl2 = fragmentComponentImpl.singletonComponent;
        mainMapFragment.locationSetting = (ActivityResultHandler) appComponentImpl2.settingsProvider.get();
        mainMapFragment.screenTracker = (ActivityHolder) activityComponentImpl.tripSupportProvider.get();
        mainMapFragment.locationManager = (LocationStateManager) appComponentImpl2.cacheProvider.get();
        mainMapFragment.locationPermissionManager = (LocationPermissionHelper) activityComponentImpl.searchProvider.get();
        mainMapFragment.coachmarkManager = (CoachmarkManager) appComponentImpl2.tripRepositoryProvider.get();
        mainMapFragment.conditionManager = (ConditionManager) appComponentImpl2.loginStateProvider.get();
        mainMapFragment.syncedSearchRepository = (SyncedSearchRepository) appComponentImpl2.ticketRefreshProvider.get();
    }

    /**
     * Only the first call builds the wrapper; later calls, including those from getContext(),
     * reuse it. disableGetContextFix is read at the same moment from the same host context.
     */
    public final void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this fragment's inflater get a context wrapped for this fragment,
        // so they can resolve their Hilt component through it.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
