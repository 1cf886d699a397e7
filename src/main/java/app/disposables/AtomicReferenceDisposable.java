/*
 * Disposal state lives in the reference itself: null means disposed, so the held action doubles as
 * the not-yet-disposed flag.
 */
package app.disposables;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

/**
 * Holds a resource in an AtomicReference and runs it once when disposed.
 */
public abstract class AtomicReferenceDisposable extends AtomicReference implements app.disposables.Disposable {

	public AtomicReferenceDisposable(Object ref) {
		super(ref);
	}

	@Override
	public final boolean isDisposed() {
		return get() == null;
	}

	@Override
	public final void dispose() {
		if (get() == null) {
			return;
		}
		// getAndSet lets only one racing caller take the action, so it runs at most once.
		Object action = getAndSet(null);
		if (action == null) {
			return;
		}
		// Kind 0 actions may throw checked exceptions, which are wrapped here.
		switch (((RunnableDisposable) this).kind) {
			case 0: {
				try {
					((io.reactivex.rxjava3.functions.Action) action).run();
				} catch (Throwable thr) {
					throw ExceptionHelper.wrapOrThrow(thr);
				}
				break;
			}
			default: {
				((Runnable) action).run();
			}
		}
	}
}
