/*
 * Adds Hilt injection to CouponSuccessfulPurchaseFragmentDialog. On attach, initComponentContext()
 * wraps the host context once in a Hilt context wrapper, and inject() pulls dependencies from the
 * fragment component into the dialog's fields. Afterwards getContext() and onGetLayoutInflater()
 * hand out that wrapper, so code and views inside the fragment resolve through it. The component
 * manager is created lazily under a lock, and the injected flag limits injection to one run per
 * instance.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.couponCheckout;

import app.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.FragmentComponentImpl;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function3;

import location.ActivityResultHandler;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CouponSuccessfulPurchaseFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Wrapper around the attach context. It is built once by initComponentContext() and never
     * cleared here.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    /**
     * Read from the attach context by initComponentContext(); when true, getContext() keeps
     * returning the wrapper after the fragment's own context is gone.
     */
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads can run for a single attach, and initComponentContext() and
        // inject() do nothing on a second call, so the order is harmless.
        initComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // An existing wrapper must belong to the activity now being attached; attaching this
        // instance to a different activity throws IllegalStateException with the message below.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    public CouponSuccessfulPurchaseFragmentBase(Function3 function3) {
        super(function3);
    }

    /**
     * Outer check avoids locking once the manager exists, and the inner check under the lock stops
     * two threads from both creating one.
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

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // While the fragment has no context of its own this returns null, as a plain Fragment
        // would, unless the flag turned that behaviour off.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        // Otherwise callers get the Hilt wrapper instead of the raw host context.
        initComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Requires a FragmentComponentImpl that implements CouponFragmentComponent and requires
        // this to be a CouponSuccessfulPurchaseFragmentDialog; otherwise the casts throw
        // ClassCastException.
        CouponFragmentComponent couponFragmentComponent = (CouponFragmentComponent) generatedComponent();
        CouponSuccessfulPurchaseFragmentDialog couponSuccessfulPurchaseFragmentDialog = (CouponSuccessfulPurchaseFragmentDialog) this;
        FragmentComponentImpl fragmentComponentImpl = (FragmentComponentImpl) couponFragmentComponent;
        SingletonComponentImpl appComponentImpl2 = fragmentComponentImpl.singletonComponent;
        // The child fragment injector and the location setting come from the singleton component;
        // the permissions manager comes from the enclosing activity component.
        couponSuccessfulPurchaseFragmentDialog.childFragmentInjector = appComponentImpl2.createDataSyncRepository();
        couponSuccessfulPurchaseFragmentDialog.permissionsManager = fragmentComponentImpl.activityComponent.createLocationProvider();
        couponSuccessfulPurchaseFragmentDialog.locationSetting = (ActivityResultHandler) appComponentImpl2.settingsProvider.get();
    }

    public final void initComponentContext() {
        // Runs only once, so later calls keep the first wrapper even if the attach context
        // changes, which is why onAttach(Activity) checks the activity before this.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with the wrapper context lets views inflated by this fragment reach
        // its Hilt component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
