package app.inject;

import androidx.fragment.app.Fragment;

import injection.DispatchingInjector;
import injection.HasInjector;
import injection.Injector;
import ui.base.InjectingLayoutActivity;

/**
 * Fills a fragment's injected members through the nearest injector host: the closest parent
 * fragment that has one, else the activity, else the application.
 */
public final class InjectionHelper {

    private InjectionHelper() {
    }

    public static void inject(Fragment fragment) {
        HasInjector host = findHost(fragment);
        Injector injector = host.androidInjector();
        if (injector == null) {
            throw new NullPointerException(host.getClass().getName() + ".androidInjector() returned null");
        }
        injector.inject(fragment);
    }

    /**
     * Hands an activity the injector its fragments are filled from (the activity's members
     * injector does this first).
     */
    public static void inject(InjectingLayoutActivity activity, DispatchingInjector injector) {
        activity.androidInjector = injector;
    }

    public static void inject(InjectingActivity activity, DispatchingInjector injector) {
        activity.androidInjector = injector;
    }

    private static HasInjector findHost(Fragment fragment) {
        for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof HasInjector) {
                return (HasInjector) parent;
            }
        }
        if (fragment.getActivity() instanceof HasInjector) {
            return (HasInjector) fragment.getActivity();
        }
        if (fragment.getActivity() != null && fragment.getActivity().getApplication() instanceof HasInjector) {
            return (HasInjector) fragment.getActivity().getApplication();
        }
        throw new IllegalArgumentException("No injector was found for " + fragment.getClass().getCanonicalName());
    }
}
