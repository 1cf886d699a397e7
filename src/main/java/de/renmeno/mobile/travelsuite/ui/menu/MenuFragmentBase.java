/*
 * Base class that wires dependencies into the main menu fragment through Hilt. On attach it builds
 * a context wrapper tied to this fragment, and then inject fills the MenuFragment subclass's
 * fields. inject takes those objects from the fragment component and from the activity and
 * singleton components that hang off it. A component manager, created lazily, backs both
 * generatedComponent and inject. The same wrapper is returned by getContext and is also used for
 * layout inflation.
 */
package de.renmeno.mobile.travelsuite.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.FragmentComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.fragment.TripsBaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function3;

import location.ActivityResultHandler;

import app.activity.ActivityHolder;

import dagger.hilt.internal.Preconditions;

public abstract class MenuFragmentBase extends TripsBaseFragment<de.renmeno.mobile.travelsuite.databinding.FragmentMainMenuBinding> implements GeneratedComponentManager<Object> {
    /**
     * Created once by initializeComponentContext and reused afterwards; getContext hands it out in
     * place of the raw host context.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so the double-checked lazy creation in componentManager publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject so the fields are assigned only once, even though both onAttach overloads call
     * it.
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
        ContextWrapper componentContext = this.componentContext;
        // A wrapper left from an earlier attach must belong to this same activity. A different
        // activity fails the state check, so a retained fragment cannot be reused in a new
        // activity.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    public MenuFragmentBase(Function3 function) {
        super(function);
    }

    /**
     * The check without the lock lets later calls skip synchronization. The second check under the
     * lock stops two racing threads from each creating a manager.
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
        // Once the fragment is detached the host context is null, and null is returned unless the
        // fix is disabled for this context. With the fix disabled, the wrapper made at the first
        // attach keeps being returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // These casts throw ClassCastException unless the component is a FragmentComponentImpl
            // and this object is a MenuFragment. The activity and singleton components are reached
            // through the fragment component's fields.
            MenuComponent menuComponent = (MenuComponent) generatedComponent();
            MenuFragment menuFragment = (MenuFragment) this;
            FragmentComponentImpl fragmentComponentImpl = (FragmentComponentImpl) menuComponent;
            ActivityComponentImpl activityComponentImpl = fragmentComponentImpl.activityComponent;
            menuFragment.permissionsManager = activityComponentImpl.createLocationProvider();
            menuFragment.locationSetting = (ActivityResultHandler) fragmentComponentImpl.singletonComponent.settingsProvider.get();
            menuFragment.screenTracker = (ActivityHolder) activityComponentImpl.tripSupportProvider.get();
            menuFragment.loginViewModel = activityComponentImpl.createDataBridge();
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
        // Cloning the inflater into a wrapper bound to this fragment lets views inflated for it
        // reach the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
