/*
 * Two distinct instances with no fields, so FIRST and SECOND differ only by identity.
 */
package app.focus;

public final class FocusState
{
	public static final FocusState FIRST;
	public static final FocusState SECOND;

	static {
		FIRST = new FocusState();
		SECOND = new FocusState();
	}
}
