/*
 * Singleton AnalyticsConfiguration subclass that adds nothing of its own and is reached through
 * INSTANCE.
 */
package app.analytics;



public final class DefaultVerifier extends AnalyticsConfiguration {

    public static final DefaultVerifier INSTANCE = new DefaultVerifier();

}
