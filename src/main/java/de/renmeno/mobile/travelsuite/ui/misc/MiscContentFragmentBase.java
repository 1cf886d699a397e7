/*
 * Base class that injects dependencies into the misc content fragment, whose layout binding is
 * FragmentMiscContentBinding. Attaching builds a context wrapper tied to this fragment and then
 * runs inject once. inject goes from the fragment component to its activity and singleton
 * components and fills the MiscContentFragment subclass's fields, including database and legal
 * document objects. getContext, the layout inflater and the view model factory all go through the
 * same wrapper and the same lazily created component manager.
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

import de.renmeno.mobile.travelsuite.data.legal.LegalDocumentManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ActivityComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.FragmentComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.fragment.TripsBaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function3;

import location.ActivityResultHandler;

import app.activity.ActivityHolder;
import app.setup.CoreProvidersModule;
import dagger.hilt.internal.Preconditions;

public abstract class MiscContentFragmentBase extends TripsBaseFragment<de.renmeno.mobile.travelsuite.databinding.FragmentMiscContentBinding> implements GeneratedComponentManager<Object> {
    /**
     * Assigned only while null, so the first attach fixes which host context it wraps; getContext
     * returns it instead of the raw context.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Keeps the field assignments to a single pass even though both onAttach overloads call
     * inject.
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
        // A wrapper from an earlier attach must point at the same activity. Attaching to another
        // activity fails the state check instead of reusing objects injected for the old one.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    /**
     * The three-argument function, taking inflater, parent and a flag, creates the view binding
     * and is passed on to TripsBaseFragment unchanged.
     */
    public MiscContentFragmentBase(Function3<LayoutInflater, android.view.ViewGroup, Boolean, de.renmeno.mobile.travelsuite.databinding.FragmentMiscContentBinding> function) {
        super(function);
    }

    /**
     * Lazy, double-checked creation: the volatile read avoids locking once the manager is set, and
     * the second check under the lock keeps racing threads from building two managers.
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
        // Returns null once the host context is gone, unless the fix is disabled for this context.
        // In that case the wrapper from the first attach is returned even while detached.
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
            // and this object is a MiscContentFragment.
            MiscContentComponent miscContentComponent = (MiscContentComponent) generatedComponent();
            MiscContentFragment miscContentFragment = (MiscContentFragment) this;
            FragmentComponentImpl fragmentComponentImpl = (FragmentComponentImpl) miscContentComponent;
            ActivityComponentImpl activityComponentImpl = fragmentComponentImpl.activityComponent;
            miscContentFragment.permissionsManager = activityComponentImpl.createLocationProvider();
            SingletonComponentImpl appComponentImpl = fragmentComponentImpl.singletonComponent;
            miscContentFragment.locationSetting = (ActivityResultHandler) appComponentImpl.settingsProvider.get();
            miscContentFragment.screenTracker = (ActivityHolder) activityComponentImpl.tripSupportProvider.get();
            // Built from the application's core module, not fetched with get() like the other
            // fields.
            miscContentFragment.couchbaseWrapper = CoreProvidersModule.provideCouchbaseWrapper(appComponentImpl.contextProvider);
            // couchbaseLinks comes from a method call on the singleton component, while
            // legalDocumentManager is fetched from a provider and cast.
            miscContentFragment.couchbaseLinks = appComponentImpl.couchbaseLinks();
            miscContentFragment.legalDocumentManager = (LegalDocumentManager) appComponentImpl.subscriptionRenewProvider.get();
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
        // Views inflated with this inflater see a context wrapper bound to this fragment, so they
        // can reach its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
