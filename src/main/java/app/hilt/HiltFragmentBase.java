/*
 * Attaching triggers ensureComponentContext, which builds the wrapped context once, then inject,
 * which runs at most once per instance. getContext, the layout inflater and the ViewModel factory
 * all hand out Hilt-wrapped versions built from that component context or this fragment, while the
 * component manager itself is created lazily on first use.
 */
package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;


import dagger.hilt.android.internal.managers.FragmentComponentManager;

import de.renmeno.mobile.travelsuite.ui.ticket.ticketInspection.BottomSheetTicketInspectionDialog;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import kotlin.jvm.functions.Function3;

import app.ui.dialog.BaseBindingDialogFragment;
import di.FunctionWrapper;

/**
 * Hilt base class of the ticket inspection bottom sheet: manages the component,
 * wraps the fragment context and triggers field injection on attach.
 */
public abstract class HiltFragmentBase extends BaseBindingDialogFragment implements GeneratedComponentManager<Object> {

	private ContextWrapper componentContext;

	private boolean disableGetContextFix;

	/**
	 * Volatile so the double-checked read in componentManager sees a fully built manager.
	 */
	private volatile FragmentComponentManager componentManager;

	private final Object componentManagerLock = new Object();

	private boolean injected = false;

	public HiltFragmentBase(Function3 inflationFunction) {
		super(inflationFunction);
	}

	/**
	 * Lazily creates the component manager, guarded by double-checked locking.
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
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// A null componentContext means this is the first attach; any later attach must come from
		// the same activity.
		Preconditions.checkState(
			componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
			"onAttach called multiple times with different Context! Hilt Fragments should not be retained."
		);

		ensureComponentContext();
		inject();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		ensureComponentContext();
		inject();
	}

	/**
	 * Injects this fragment once through the generated component.
	 */
	public void inject() {
		if (!injected) {
			// Set before the component is fetched so repeated attach calls do not inject twice.
			injected = true;
			FunctionWrapper injector = (FunctionWrapper) generatedComponent();
			BottomSheetTicketInspectionDialog dialog = (BottomSheetTicketInspectionDialog) this;
			injector.getClass();
		}
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

		// Views inflated here get a context wrapper built from this fragment instead of the plain host
		// context.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@Override
	public Context getContext() {
		// When the host context is gone, null is returned instead of the cached wrapper unless the
		// flag disables this fix; before the first ensureComponentContext call the flag is false.
		if (super.getContext() == null && !disableGetContextFix) {
			return null;
		}
		ensureComponentContext();
		return componentContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	public final void ensureComponentContext() {
		if (componentContext == null) {
			// Uses super.getContext because the overridden getContext calls this method, which
			// would recurse while componentContext is still null.
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			// The flag is read from the host context once, together with building the wrapper.
			disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}
}
