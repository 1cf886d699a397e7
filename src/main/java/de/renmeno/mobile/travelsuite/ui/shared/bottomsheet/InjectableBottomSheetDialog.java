/*
 * Lets a BottomSheetDialogFragment take part in Hilt injection. A fragment component manager is
 * created lazily under a lock and backs generatedComponent, which both inject and the ViewModel
 * factory use. Each onAttach ensures a single context wrapper tied to this fragment before calling
 * inject. getContext and onGetLayoutInflater then hand out wrapped contexts that reach this
 * fragment's component.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableBottomSheetDialog
    extends BottomSheetDialogFragment
     implements dagger.hilt.internal.GeneratedComponentManagerHolder   {
  private ContextWrapper componentContext;

  /**
   * Volatile so the unlocked read in componentManager sees only a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean disableGetContextFix;

  /**
   * Set before the lookup, so repeat attaches do not inject again.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Reattaching to an activity other than the one the cached wrapper belongs to throws
    // IllegalStateException; on the first attach the wrapper is still null, so the check passes.
    dagger.hilt.internal.Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public Context getContext() {
    // This returns null while detached, unless the flag read alongside the wrapper disables that
    // fix, in which case the cached wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  public final FragmentComponentManager componentManager() {
    // The inner check under the lock ensures that racing threads create only one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager {@link FragmentComponentManager}.
   *
   * <p>Override this method if a custom {@link FragmentComponentManager} is required.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated this way can look up this fragment's component through their context.
    return defaultInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(defaultInflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Builds Hilt ViewModels from this fragment's component and leaves all others to the default
    // factory.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // Calling generatedComponent still forces the manager and component into existence. The cast
      // below throws ClassCastException if this object is not a ListBottomSheetDialog.
      BottomSheetDialogComponent component = (BottomSheetDialogComponent) generatedComponent();
      ListBottomSheetDialog dialog = (ListBottomSheetDialog) this;
      // No fields to inject
    }
  }

  public final void ensureComponentContext() {
    // The wrapper is built on first need only; the flag is taken from the same base context at
    // that moment.
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(context, this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
