/*
 * Routes each ViewModel request by its binary class name. Names found in the given set go to a
 * ViewModelFactory built once over the component, and all other names go to the delegate factory.
 * Both create overloads apply the same test, one with CreationExtras and one without.
 */
package app.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import di.FunctionWrapper;

import java.util.Set;

/**
 * ViewModel factory which creates ViewModels utilising Hilt dependency injection.
 *
 * If the requested ViewModel is not managed by Hilt, we simply fallback to the delegate factory.
 */
public final class HiltAwareViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Matched against Class.getName(). For example, a set holding MainViewModel's full name sends
     * that class to hiltFactory, while an absent name falls through to delegate.
     */
    public final Set hiltViewModelClassNames;

    public final ViewModelProvider.Factory delegate;

    /**
     * Created once and reused for every Hilt-managed request. Each of its create calls rewrites
     * fields on the shared component builder.
     */
    public final ViewModelFactory hiltFactory;

    public HiltAwareViewModelFactory(
            Set hiltViewModelClassNames,
            ViewModelProvider.Factory delegate,
            FunctionWrapper component) {
        this.hiltViewModelClassNames = hiltViewModelClassNames;
        this.delegate = delegate;
        this.hiltFactory = new ViewModelFactory(component);
    }

    @NonNull
    @Override
    public final <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        String canonicalName = modelClass.getName();

        if (hiltViewModelClassNames.contains(canonicalName)) {
            return hiltFactory.create(modelClass);
        }

        return delegate.create(modelClass);
    }

    @NonNull
    @Override
    public final <T extends ViewModel> T create(@NonNull Class<T> modelClass,
                                    @NonNull CreationExtras extras) {
        String canonicalName = modelClass.getName();

        if (hiltViewModelClassNames.contains(canonicalName)) {
            return hiltFactory.create(modelClass, extras);
        }

        return delegate.create(modelClass, extras);
    }
}
