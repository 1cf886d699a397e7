package app.route;

import java.util.List;

/**
 * A routing hint of a leg: the hint, the street names it applies to and the country; every field
 * may be null.
 */
public abstract class RouteStep extends ValueBase {
    public RouteStep(String hint, List streetNames, String countryCode) {
        this.hint = hint;
        this.streetNames = streetNames;
        this.countryCode = countryCode;
    }

    public final String hint;
    public final List streetNames;
    public final String countryCode;
}
