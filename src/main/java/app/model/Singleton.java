/*
 * Exposes a single shared instance through the static INSTANCE field.
 */
package app.model;

public final class Singleton extends InjectableFrameLayout {
	public static final Singleton INSTANCE = new Singleton();
}
