/*
 * Checked exception with an optional message and no extra state.
 */
package app.focus;

public final class FocusException extends Exception
{
	public FocusException() {
		super();
	}

	public FocusException(final String s) {
		super(s);
	}
}
