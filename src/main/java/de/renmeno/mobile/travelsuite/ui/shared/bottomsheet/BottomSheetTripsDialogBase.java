/*
 * Supplies BottomSheetTripsDialog with its trips repository in Hilt's fragment style. Each
 * onAttach first ensures a single context wrapper tied to this fragment exists, then calls inject.
 * inject reads the repository from the singleton component held by the inherited
 * generatedComponent. getContext and the layout inflater hand out wrapped contexts instead of the
 * raw host context.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import de.renmeno.mobile.travelsuite.data.trips.TripsRepository;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.FragmentComponentImpl;

public abstract class BottomSheetTripsDialogBase
    extends ListBottomSheetDialog   {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A repeat attach must use the activity the cached wrapper was built for; any other activity
    // fails with IllegalStateException.
    dagger.hilt.internal.Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureTripsComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureTripsComponentContext();
    inject();
  }

  @Override
  public Context getContext() {
    // After detach the base context is null and this returns null. If the flag disables that fix,
    // the cached wrapper is returned instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureTripsComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the cloned inflater resolve dependencies from this fragment's
    // component.
    return defaultInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(defaultInflater, this));
  }

  @Override
  public void inject() {
    if (!injected) {
      injected = true;
      BottomSheetTripsComponent component =
          (BottomSheetTripsComponent) generatedComponent();
      // These casts throw ClassCastException unless this object is a BottomSheetTripsDialog and
      // the component is a FragmentComponentImpl.
      BottomSheetTripsDialog dialog = (BottomSheetTripsDialog) this;
      FragmentComponentImpl compBottom = (FragmentComponentImpl) component;
      dialog.tripsRepository = (TripsRepository)compBottom.singletonComponent.locationProvider.get();
    }
  }

  public final void ensureTripsComponentContext() {
    // The wrapper is built only once, and the flag is read from the same base context at that
    // moment.
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(context, this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
