/*
 * Offers two distinct shared instances of a stateless ComponentKind implementation.
 */
package app.config.impl;

public final class AppComponentImpl implements ComponentKind {

    public static final AppComponentImpl instance = new AppComponentImpl();
    public static final AppComponentImpl alternate = new AppComponentImpl();
}
