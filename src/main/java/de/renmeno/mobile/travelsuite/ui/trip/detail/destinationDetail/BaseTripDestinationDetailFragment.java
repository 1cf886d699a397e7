/*
 * Wires Hilt injection into the trip destination detail fragment. Both onAttach overloads build a
 * context wrapper tied to the fragment's lazily created FragmentComponentManager and then call
 * inject(). inject() casts the component and copies activity-level and app-level bindings into
 * TripDestinationDetailFragment fields. getContext() and the layout inflater both hand out that
 * wrapper instead of the plain context, and the view model factory is wrapped so view models come
 * from the fragment's component.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.destinationDetail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.FragmentComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.fragment.TripsBaseFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function3;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import de.renmeno.mobile.weathercomponent.business.providers.TimeProvider;

import countryinfo2.CountryInfoRepository;
import location.ActivityResultHandler;

import app.activity.ActivityHolder;

public abstract class BaseTripDestinationDetailFragment<VB extends androidx.viewbinding.ViewBinding> extends TripsBaseFragment<VB> implements GeneratedComponentManager<Object> {

    /**
     * Null until the first attach; after that the same wrapper is kept for the whole life of the
     * fragment.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Read from Hilt's flag when the wrapper is created, and it decides what getContext() returns
     * while the fragment is detached.
     */
    private boolean disableGetContextFix;

    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        // The super call comes first so that super.getContext() is no longer null when
        // ensureComponentContext() builds the wrapper.
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // A first attach passes because no wrapper exists yet; a later attach passes only if the
        // wrapper's activity is the same one.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureComponentContext();
        inject();
    }

    /**
     * The function is passed to TripsBaseFragment unchanged.
     */
    public BaseTripDestinationDetailFragment(Function3 function) {
        super(function);
    }

    /**
     * Double-checked locking around createComponentManager(), so at most one manager is ever
     * stored.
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
        // A detached fragment reports a null context. Before the first attach the flag is still
        // false, so this returns null instead of building a wrapper around a null base context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }

        // If the flag disabled the fix, a detached fragment keeps returning the old wrapper,
        // because no new one is built once it exists.
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Called from both onAttach overloads, and the flag makes the second call do nothing.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            TripDestinationDetailEntryPoint entryPoint = (TripDestinationDetailEntryPoint) generatedComponent();
            // Throws ClassCastException unless the subclass is TripDestinationDetailFragment.
            TripDestinationDetailFragment fragment = (TripDestinationDetailFragment) this;
            // The generated component implements the entry point and supplies the bindings directly
            FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) entryPoint;
            // The fragment component exposes its parent activity component, which provides the
            // activity-level bindings.
            ActivityComponentImpl activityComponent = fragmentComponent.activityComponent;
            fragment.permissionsManager = activityComponent.createLocationProvider();
            SingletonComponentImpl appComponent = fragmentComponent.singletonComponent;
            fragment.locationSetting = (ActivityResultHandler) appComponent.locationSettingProvider.get();
            fragment.screenTracker = (ActivityHolder) activityComponent.tripSupportProvider.get();
            fragment.countryInfoVHRepository = (CountryInfoRepository) appComponent.countryInfoVHRepositoryProvider.get();
            fragment.timeProvider = (TimeProvider) appComponent.timeProviderProvider.get();
        }
    }

    /**
     * Only the first call does any work; later attaches keep the wrapper built from the first
     * context.
     */
    public final void ensureComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get the wrapped context, so they resolve dependencies
        // through the fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
