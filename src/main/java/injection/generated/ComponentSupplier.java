package injection.generated;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt's component manager of an Android entry point: Hilt's EntryPoints reach the component
 * through it.
 */
public interface ComponentSupplier extends GeneratedComponentManager<Object> {
    /**
     * The result is typed Object, so callers cast it to the type they expect.
     */
    Object generatedComponent();
}
