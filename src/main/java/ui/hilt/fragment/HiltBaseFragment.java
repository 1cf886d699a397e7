/*
 * Base fragment that wires a Hilt fragment component into the fragment lifecycle. On attach it
 * wraps the host context in a FragmentContextWrapper, then runs a one-time inject that casts the
 * generated component and itself to concrete types and copies three dependencies from the activity
 * and singleton components into inherited fields. getContext and the layout inflater both return
 * wrappers tied to this fragment, and the component manager is created lazily under a lock.
 */
package ui.hilt.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.fragment.AppFragment;


import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.FragmentComponentImpl;

import dagger.hilt.internal.GeneratedComponentManager;

import location.ActivityResultHandler;

import app.activity.ActivityHolder;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBaseFragment extends AppFragment implements GeneratedComponentManager<Object> {
    /**
     * Created once by initComponentContext and reused afterwards, so it keeps the first context it
     * wrapped.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Set from Hilt's get-context flag; when true, getContext keeps returning the wrapper even
     * after super.getContext() becomes null.
     */
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltBaseFragment(ForecastBindingInflater factory) {
        super(factory);
    }

    @Override
    public final void onAttach(Context parent) {
        super.onAttach(parent);
        initComponentContext();
        // The context wrapper is built before inject, so component creation sees this fragment's
        // wrapped context.
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper cc = componentContext;
        // Rejects reattachment to another activity: an existing wrapper must still point at the
        // activity passed in, because it is never rebuilt.
        Preconditions.checkState(cc == null || FragmentComponentManager.findActivity(cc) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation, so concurrent first calls share one FragmentComponentManager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null unless the flag was set; otherwise it returns the
        // wrapper, building it if needed.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (!injected) {
            injected = true;
            // Casts that throw ClassCastException if the component or this fragment is not of the
            // expected type.
            DayForecastFragmentInjector injector = (DayForecastFragmentInjector) generatedComponent();
            AppFragment locationFragment = (DayForecastFragment) this;
            FragmentComponentImpl locationComponent = (FragmentComponentImpl) injector;
            ActivityComponentImpl activityComponent = locationComponent.activityComponent;
            // Each field is filled from a provider on the activity or singleton component, so they
            // follow those components' scoping.
            locationFragment.permissionsManager = activityComponent.obtainSubordinateProvider();
            locationFragment.locationSetting = (ActivityResultHandler) locationComponent.singletonComponent.locationSettingProvider.get();
            locationFragment.screenTracker = (ActivityHolder) activityComponent.tripSupportProvider.get();
        }
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            // Reads the flag from the unwrapped context at the moment the wrapper is first
            // created.
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped around this fragment, so view-level injection can
        // find it.
        return result.cloneInContext(new ViewComponentManager.FragmentContextWrapper(result, this));
    }
}
