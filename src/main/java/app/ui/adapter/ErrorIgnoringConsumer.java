/*
 * Casts each received value to Throwable and drops it; a non-Throwable value throws
 * ClassCastException.
 */
package app.ui.adapter;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorIgnoringConsumer implements Consumer {
	// errors are ignored
	@Override
	public void accept(Object throwable) {
		Throwable t = (Throwable) throwable;
	}
}
