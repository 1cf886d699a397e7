/*
 * Gives the onboarding privacy fragment its dependencies: attaching builds a context wrapper tied
 * to this fragment and calls inject(), which copies five objects from a lazily created
 * FragmentComponentManager's component into OnBoardingInformationPrivacyFragment fields.
 * getContext() and the layout inflater both expose wrappers bound to this fragment. Each setup
 * step runs once, so both onAttach overloads may fire without duplicating work.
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

import de.renmeno.mobile.travelsuite.data.legal.LegalDocumentManager;
import de.renmeno.mobile.travelsuite.data.onboarding.OnboardingRepository;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.FragmentComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.fragment.TripsBaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function3;

import location.ActivityResultHandler;

import app.activity.ActivityHolder;

/**
 * Its inject() casts this to OnBoardingInformationPrivacyFragment, so only that subclass can be
 * injected.
 */
public abstract class OnBoardingPrivacyBaseFragment<VB extends androidx.viewbinding.ViewBinding> extends TripsBaseFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Set on the first initComponentContext() call from the superclass context and kept
     * thereafter.
     */
    private ContextWrapper componentContext;

    private final Object componentManagerLock = new Object();

    /**
     * Volatile so the manager published under the lock is seen whole by threads reading without
     * it.
     */
    private volatile FragmentComponentManager componentManager;

    private boolean injected = false;

    private boolean disableGetContextFix;

    /**
     * Runs setup only after super.onAttach has given the fragment a context; if onAttach(Activity)
     * already did it, these calls are no-ops.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    /**
     * Guards reattachment: with no wrapper yet the check passes, and with a wrapper it passes only
     * when that wrapper's activity is paramActivity. A fragment carried over to a new activity
     * instance fails with the message.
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
     * If two threads read null together, the one locking first creates the manager and the second,
     * re-checking, keeps it.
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
        // Once past the null test, the wrapper is built if still missing; callers get the wrapper,
        // not the superclass context.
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
     * Work happens on the first call only; the flag precedes the casts, so a failing cast makes
     * later calls return with the fields unset.
     */
    public void inject() {
        if (this.injected)
            return;
        this.injected = true;
        OnBoardingGeneratedInjector injector = (OnBoardingGeneratedInjector) generatedComponent();
        // The component must be an OnBoardingGeneratedInjector and a FragmentComponentImpl;
        // permissionsManager and screenTracker come from activityComponent, and the other three
        // from singletonComponent.
        FragmentComponentImpl component = (FragmentComponentImpl) injector;
        ((OnBoardingInformationPrivacyFragment) this).permissionsManager = component.activityComponent.createLocationProvider();
        ((OnBoardingInformationPrivacyFragment) this).locationSetting = (ActivityResultHandler) component.singletonComponent.settingsProvider.get();
        ((OnBoardingInformationPrivacyFragment) this).screenTracker = (ActivityHolder) component.activityComponent.tripSupportProvider.get();
        ((OnBoardingInformationPrivacyFragment) this).onboardingRepository = (OnboardingRepository) component.singletonComponent.subscriptionSyncProvider.get();
        ((OnBoardingInformationPrivacyFragment) this).legalDocumentManager = (LegalDocumentManager) component.singletonComponent.subscriptionRenewProvider.get();
    }

    /**
     * Reads super.getContext() rather than the override, which would re-enter this method; the
     * null guard keeps the wrapper and the flag from being recomputed.
     */
    public final void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle paramBundle) {
        // Returns a copy of the superclass inflater bound to a wrapper of it and this fragment;
        // the superclass inflater is left as is.
        LayoutInflater layoutInflator = super.onGetLayoutInflater(paramBundle);
        return layoutInflator.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflator, this));
    }

    public OnBoardingPrivacyBaseFragment(Function3 function3) {
        super(function3);
    }
}
