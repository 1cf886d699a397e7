/*
 * Base activity that lazily builds a Hilt ActivityComponentManager and runs a one-time inject step
 * once the activity's context becomes available. The manager is created under a lock on first use
 * and exposed through generatedComponent, and the default ViewModel factory is wrapped by Hilt's
 * activity factory.
 */
package ui.hilt.activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;


import dagger.hilt.android.internal.managers.ActivityComponentManager;

import de.renmeno.mobile.travelsuite.ui.enterpriseUpdate.CloseActivity;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBaseActivity extends FragmentActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public HiltBaseActivity() {
        // Registered in the constructor, so inject runs when the context first becomes available;
        // the injected flag stops later notifications from repeating it.
        addOnContextAvailableListener(context -> inject());
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked creation: the volatile field lets the unlocked read see a fully built
        // manager, and the second check inside the lock stops two threads from each creating one.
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
     * Not final, so a subclass can supply a different manager.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the framework default, so ViewModels can be built by Hilt
        // when applicable.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected; the casts only check the component and activity types.
            CloseActivityInjector injector = (CloseActivityInjector) this.generatedComponent();
            // If this activity is not a CloseActivity, this cast throws ClassCastException.
            CloseActivity activity = (CloseActivity) this;
        }

    }
}
