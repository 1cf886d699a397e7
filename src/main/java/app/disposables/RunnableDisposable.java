package app.disposables;

/**
 * Disposable that runs its held action once on dispose; kind 0 holds a
 * {@code UnitTask}, any other kind a {@link Runnable}.
 */
public final class RunnableDisposable extends AtomicReferenceDisposable {
	public final int kind;

	public RunnableDisposable(Object ref, int kind) {
		super(ref);
		this.kind = kind;
	}

	@Override
	public String toString() {
		// Kind 1 prints the disposed state and held action; other kinds, including 0, use
		// AtomicReference's text.
		switch (kind) {
			case 1: {
				return "RunnableDisposable(disposed=" + this.isDisposed() + ", " + this.get() + ")";
			}
			default: {
				return super.toString();
			}
		}
	}
}
