package builder;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ViewModelComponentImpl;

/**
 * Builds a view model's component on the app graph and the activity's retained component, with the
 * saved state handle and lifecycle Hilt's view model factory hands it.
 */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public SingletonComponentImpl appComponent;
    public AppComponentImpl retainedComponent;
    public SavedStateHandle savedStateHandle;
    public Object lifecycle;

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        this.lifecycle = viewModelLifecycle;
        return this;
    }

    @Override
    public ViewModelComponent build() {
        return new ViewModelComponentImpl(appComponent, retainedComponent, savedStateHandle);
    }
}
