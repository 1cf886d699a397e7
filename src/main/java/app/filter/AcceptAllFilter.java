package app.filter;

/**
 * Filter that accepts all values.
 */
public final class AcceptAllFilter implements Filter {

    @Override
    public boolean accepts(final String value) {
        // Filter.create returns this when the expression is null, so every value passes.
        return true;
    }

}
