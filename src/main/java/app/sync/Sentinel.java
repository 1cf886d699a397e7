/*
 * Defines a unique marker object compared by identity.
 */
package app.sync;

public interface Sentinel
{
	/**
	 * Interface fields are implicitly public static final, so one instance exists.
	 */
	Object SENTINEL = new Object();
}
