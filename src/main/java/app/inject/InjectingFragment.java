/*
 * Fragment base that calls InjectionHelper.inject on itself in onAttach, before super.onAttach,
 * and exposes its injector field through androidInjector. Both methods are final, so subclasses
 * cannot bypass this order.
 */
package app.inject;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import injection.DispatchingInjector;
import injection.HasInjector;
import injection.Injector;

public abstract class InjectingFragment extends Fragment
        implements HasInjector {

    public DispatchingInjector androidInjector;

    public InjectingFragment() {
    }

    /** Inflates the given layout as the fragment's view. */
    public InjectingFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Injector androidInjector() {
        return androidInjector;
    }

    @Override
    public final void onAttach(Context context) {
        // Injecting first makes dependencies available to anything the superclass attach triggers.
        InjectionHelper.inject(this);
        super.onAttach(context);
    }
}
