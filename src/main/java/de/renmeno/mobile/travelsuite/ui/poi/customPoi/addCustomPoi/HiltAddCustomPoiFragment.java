/*
 * Sets up Hilt field injection for the add-custom-POI fragment through a FragmentComponentManager
 * that is built lazily, at most once. Both onAttach overloads wrap the host context and then call
 * inject. On its first call only, inject reaches the activity and app components from the
 * generated component and fills the permission, location-setting and screen-tracker fields.
 * getContext and onGetLayoutInflater hand out Hilt-aware context wrappers, so views built by this
 * fragment can resolve its component. inject casts this to AddCustomPoiFragment, so that is the
 * only subclass it can serve without a ClassCastException.
 */
package de.renmeno.mobile.travelsuite.ui.poi.customPoi.addCustomPoi;

import app.fragment.AppFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.FragmentComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.fragment.TripsBaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function3;

import dagger.hilt.internal.Preconditions;

import location.ActivityResultHandler;

import app.activity.ActivityHolder;

public abstract class HiltAddCustomPoiFragment extends TripsBaseFragment<de.renmeno.mobile.travelsuite.databinding.DialogAddCustomPoiOnMapBinding> implements GeneratedComponentManager<Object> {

    private ContextWrapper componentContext;
    /**
     * Volatile, so the double-checked locking in componentManager publishes a fully built manager
     * to every thread that reads it.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    /**
     * Read from the Hilt flag when the context is first wrapped. When it is true, getContext keeps
     * returning the wrapper even after the host context is gone.
     */
    private boolean disableGetContextFix;
    /**
     * Guards inject, so fields are assigned only once even if more than one onAttach overload
     * runs.
     */
    private boolean injected;

    public HiltAddCustomPoiFragment(Function3<? super android.view.LayoutInflater, ? super android.view.ViewGroup, ? super Boolean, ? extends de.renmeno.mobile.travelsuite.databinding.DialogAddCustomPoiOnMapBinding> inflate) {
        super(inflate);
        injected = false;
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a manager.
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
    public void onAttach(Context context) {
        super.onAttach(context);

        initComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A repeated attach passes only if it is to the same activity the cached wrapper came
        // from. A different activity fails here, because componentContext is never rebuilt and
        // would still point at the old one.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    @Override
    public Context getContext() {
        // After detach, super.getContext() is null and null is returned. If the fix flag is
        // disabled, the code goes on and returns the cached wrapper instead.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            AddCustomPoiInjector injector = (AddCustomPoiInjector) this.generatedComponent();
            // The cast fails for any subclass other than AddCustomPoiFragment. The fields are then
            // set through its AppFragment type.
            AppFragment fragment = (AddCustomPoiFragment) this;
            // The generated component is the fragment component implementation. Per-activity
            // providers come from its activityComponent, and app-wide ones such as
            // locationSettingProvider come from appComponent.
            FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) injector;
            ActivityComponentImpl activityComponent = fragmentComponent.activityComponent;
            fragment.permissionsManager = activityComponent.permissionsManager();
            fragment.locationSetting = (ActivityResultHandler) fragmentComponent.appComponent.locationSettingProvider.get();
            fragment.screenTracker = (ActivityHolder) activityComponent.screenTrackerProvider.get();
        }
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            // Only the first call wraps the raw host context. Later calls reuse the wrapper, so it
            // stays tied to the first attached activity.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a fragment-bound wrapper lets views inflated here resolve this
        // fragment's component, not only the activity's.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
