package app.route;

/**
 * A vignette that a leg needs: the country it is sold for and the length of road that needs it.
 */
public abstract class RouteVignette extends ValueBase {
    public RouteVignette(String countryCode, double length) {
        this.countryCode = countryCode;
        this.length = length;
    }

    public final String countryCode;
    public final double length;
}
