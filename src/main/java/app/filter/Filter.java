package app.filter;

import tracking.LogSettings;

/**
 * Filter is an abstract interface for inclusion/exclusion filters of string values.
 */
public interface Filter {

    /**
     * Creates a filter for the given expression; a null expression accepts every value.
     *
     * @param filterExpression the pattern to match
     * @param verbosity        the log settings
     */
    static Filter create(final String filterExpression, final LogSettings verbosity) {
        // A null expression returns before verbosity is read, so verbosity may be null only in
        // that case.
        if (filterExpression == null) {
            return new AcceptAllFilter();
        }

        // The result is discarded. A null verbosity here throws NullPointerException.
        verbosity.get();

        return new RegexFilter(filterExpression);
    }

    /**
     * Determines whether the value should be included or excluded
     *
     * @param value the value to match the filter condition
     * @return true if the value meets the criteria of the filter
     */
    boolean accepts(String value);

}
