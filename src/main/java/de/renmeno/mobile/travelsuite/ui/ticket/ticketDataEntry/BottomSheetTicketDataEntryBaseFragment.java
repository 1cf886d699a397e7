/*
 * Applies Hilt's fragment pattern to the ticket data entry bottom sheet. It lazily creates a
 * FragmentComponentManager and wraps the host context in a component-aware ContextWrapper, which
 * getContext() and the layout inflater then hand out. Both onAttach overloads build that wrapper
 * before calling inject(), which only does its work once. Attaching again to a different activity
 * fails the precondition check.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketDataEntry;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.dialog.BaseBindingDialogFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.jvm.functions.Function3;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class BottomSheetTicketDataEntryBaseFragment extends BaseBindingDialogFragment
        implements GeneratedComponentManager<Object> {

  /**
   * Built once in initComponentContext() and kept for the fragment's life; onAttach compares its
   * activity with the newly attached one.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Read from Hilt's flag when the wrapper is first built. When true, getContext() returns the
   * wrapper even while the superclass has no context.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  public BottomSheetTicketDataEntryBaseFragment(
      Function3 inflateBinding) {
    super(inflateBinding);
  }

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
    // Example: before attach, super.getContext() is null and the flag is false, so null is
    // returned instead of a wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // Setting the flag first makes the second onAttach path a no-op.
      injected = true;
      TicketDataEntryComponent bottomSheetDialog = ((TicketDataEntryComponent) generatedComponent());
      BottomSheetTicketDataEntryDialog bottomSheetTicketDataEntryDialog = ((BottomSheetTicketDataEntryDialog) this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // On the first attach the wrapper is null and the check passes. On a later attach, the
    // wrapper's activity must be the same instance as the new one.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
    // Cloning the inflater with a wrapped context lets views inflated here reach the fragment's
    // component through their context.
    return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
  }

  public final void initComponentContext() {
    // Only the first call builds the wrapper; later calls, including those from getContext(),
    // reuse it.
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(context, this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
