/*
 * Connects an Explore fragment to Hilt by hand. A lazily built FragmentComponentManager supplies
 * the component. A context wrapper around the host context is returned by getContext and used for
 * layout inflation. inject copies dependencies from the component's providers into the fields of
 * ExploreNearbyFragment. Attachment sets the order: each onAttach builds the wrapper first and
 * then injects, and the injected flag turns later calls into no-ops.
 */
package de.renmeno.mobile.travelsuite.ui.explore;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkManager;
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineModeManager;
import de.renmeno.mobile.travelsuite.data.rating.RatingHintManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.FragmentComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.fragment.TripsBaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.Preconditions;

import de.renmeno.mobile.weathercomponent.business.providers.TimeProvider;

import app.activity.ActivityHolder;

import countryinfo2.CountryInfoRepository;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function3;

import location.ActivityResultHandler;
import location.LocationPermissionHelper;

public abstract class ExploreBaseFragment<VB extends androidx.viewbinding.ViewBinding> extends TripsBaseFragment<VB> implements GeneratedComponentManager<Object> {

    /**
     * Built once, on the first attach or getContext call, and then reused; getContext returns this
     * wrapper instead of the plain host context.
     */
    private ContextWrapper componentContext;
    /**
     * volatile so that the double-checked read in componentManager sees a fully constructed
     * manager from any thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before any field is assigned, so a second onAttach or a direct call to inject does
     * nothing.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Passes on the first attach, when there is no wrapper yet, or when the activity behind
        // the existing wrapper is the one now being attached; attaching to a different activity
        // fails the check.
        boolean value = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        Preconditions.checkState(
                value,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        initComponentContext();
        inject();
    }

    public ExploreBaseFragment(Function3 bindingFactory) {
        super(bindingFactory);
    }

    /**
     * Double-checked locking: the outer test skips the lock once the manager exists, and the inner
     * test stops two racing threads from each creating one.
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
        // While the fragment is detached the host context is null, so null is returned unless the
        // flag read in initComponentContext is true; before the first initComponentContext call
        // the flag is still false.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    /**
     * Read only when the wrapper is first built; when true, getContext hands out the wrapper even
     * if the fragment has no host context.
     */
    private boolean disableGetContextFix;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's, so view models declared for injection can be
        // created from this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // The casts need the component to be a FragmentComponentImpl and this to be an
            // ExploreNearbyFragment; any other runtime type throws ClassCastException.
            ExploreComponent component = (ExploreComponent) generatedComponent();
            ExploreNearbyFragment fragment = (ExploreNearbyFragment) this;
            FragmentComponentImpl exploreComponentImpl = (FragmentComponentImpl) component;
            // permissionsManager comes from a factory method on the activity-level component;
            // every other field is fetched with get() from an activity- or singleton-level
            // provider.
            fragment.permissionsManager = exploreComponentImpl.activityComponentImpl.createLocationProvider();
            fragment.locationSetting = (ActivityResultHandler) exploreComponentImpl.singletonComponentImpl.settingsProvider.get();
            fragment.screenTracker = (ActivityHolder) exploreComponentImpl.activityComponentImpl.tripSupportProvider.get();
            fragment.offlineModeManager = (OfflineModeManager) exploreComponentImpl.singletonComponentImpl.logoutProvider.get();
            fragment.timeProvider = (TimeProvider) exploreComponentImpl.singletonComponentImpl.subscriptionFetchFactory.get();
            fragment.coachmarkManager = (CoachmarkManager) exploreComponentImpl.singletonComponentImpl.tripRepositoryProvider.get();
            fragment.ratingHintManager = (RatingHintManager) exploreComponentImpl.singletonComponentImpl.tripCacheProvider.get();
            fragment.locationPermissionManager = (LocationPermissionHelper) exploreComponentImpl.activityComponentImpl.searchProvider.get();
            fragment.countryInfoVHRepository = (CountryInfoRepository) exploreComponentImpl.singletonComponentImpl.ticketValidateProvider.get();
        }
    }

    public final void initComponentContext() {
        // Only the first call builds the wrapper, so it stays bound to the host context present at
        // that moment.
        if (componentContext == null) {
            Context parentContext = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(parentContext, this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the wrapper gives views inflated for this fragment the
        // component context instead of the bare host context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
