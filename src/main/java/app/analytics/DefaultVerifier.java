package app.analytics;

import androidutil.AbstractServiceLocator;

public final class DefaultVerifier extends AbstractServiceLocator {

    /**
     * A single shared instance. The class is final and adds no members of its own.
     */
    public static final DefaultVerifier INSTANCE = new DefaultVerifier();

}
