package injection.generated;

public interface ComponentSupplier {
    /**
     * The result is typed Object, so callers cast it to the type they expect.
     */
    Object generatedComponent();
}
