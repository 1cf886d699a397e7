package app.ui.adapter;

import functions.ValueConsumer;

public final class ErrorIgnoringConsumer implements ValueConsumer {
	// errors are ignored
	@Override
	public void accept(Object throwable) {
		// The cast still throws if a non-Throwable is passed.
		Throwable t = (Throwable) throwable;
	}
}
