/*
 * Hilt base for the bookmark lists fragment. It lazily creates one FragmentComponentManager and
 * wraps the fragment's context and layout inflater so Hilt can reach the component. It also fills
 * the fragment's dependency fields once on attach. Each onAttach first builds the context wrapper,
 * then inject casts the generated component and copies provider values into the
 * BookmarkListsFragment subclass. The manager, the wrapper and the injected flag are state shared
 * by these calls, and the class assumes its concrete type is BookmarkListsFragment.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkManager;
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineModeManager;
import de.renmeno.mobile.travelsuite.data.rating.RatingHintManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.FragmentComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.fragment.TripsBaseFragment;

import app.activity.ActivityHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import kotlin.jvm.functions.Function3;

import location.ActivityResultHandler;

public abstract class BookmarkListsHiltFragment extends TripsBaseFragment<de.renmeno.mobile.travelsuite.databinding.FragmentBookmarkListsBinding> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Created once by initComponentContext from the base context and then reused; getContext
     * returns it instead of the plain context.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so the double-checked locking in componentManager sees a fully built manager from
     * any thread.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Read from Hilt's flag when the wrapper is built; while false, getContext reports null
     * whenever the base fragment has no context.
     */
    private boolean disableGetContextFix;

    private final Object componentManagerLock = new Object();
    /**
     * Both onAttach overloads call inject, and this flag lets only the first call fill the fields.
     */
    private boolean injected = false;

    public BookmarkListsHiltFragment(Function3 function) {
        super(function);
    }

    /**
     * The unsynchronized null check keeps later calls cheap; the second check inside the lock
     * stops two threads from each creating a manager.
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

    /**
     * Overridable factory for the manager; componentManager calls it at most once per fragment.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // With no base context and the fix flag not disabled, null is returned rather than a
        // wrapper left over from an earlier attach.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        // Ensures the wrapper exists before returning it, so callers get the Hilt wrapper rather
        // than the raw context.
        initComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is given the default factory to use for view models it does not handle.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            // The casts assume the generated component is a FragmentComponentImpl and this object
            // a BookmarkListsFragment; otherwise a ClassCastException is thrown, after injected is
            // already true.
            BookmarkListsComponent bookmarkListsComponent = (BookmarkListsComponent) generatedComponent();
            BookmarkListsFragment fragment = (BookmarkListsFragment) this;
            FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) bookmarkListsComponent;
            // Fields come from two scopes: some from the activity component, the rest from the
            // singleton component held by this fragment component.
            fragment.permissionsManager = fragmentComponent.activityComponent.createLocationProvider();
            fragment.locationSetting = (ActivityResultHandler) fragmentComponent.singletonComponent.settingsProvider.get();
            fragment.screenTracker = (ActivityHolder) fragmentComponent.activityComponent.tripSupportProvider.get();
            fragment.offlineModeManager = (OfflineModeManager) fragmentComponent.singletonComponent.logoutProvider.get();
            fragment.userDataManager = (UserDataManager) fragmentComponent.singletonComponent.accountProvider.get();
            fragment.coachmarkManager = (CoachmarkManager) fragmentComponent.singletonComponent.coachmarkProvider.get();
            fragment.ratingHintManager = (RatingHintManager) fragmentComponent.singletonComponent.tripCacheProvider.get();
        }
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            // Built only on the first call; later calls, from getContext or a repeated onAttach,
            // keep the first wrapper and flag.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater into a Hilt context wrapper lets views inflated for this fragment
        // reach its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is set up before injection; both steps are guarded, so calling them again
        // does nothing.
        initComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // If a wrapper already exists, the new activity must be the one it was built from;
        // attaching to a different activity fails this check.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
