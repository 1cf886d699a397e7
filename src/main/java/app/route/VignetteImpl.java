/*
 * Final RouteVignette subtype forwarding name and ratio unchanged to its parent constructor.
 */
package app.route;

public final class VignetteImpl extends RouteVignette {
    public VignetteImpl(String name, double ratio) {
        super(name, ratio);
    }
}
