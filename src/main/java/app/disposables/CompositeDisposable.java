/*
 * Members live in an ObjectHashSet guarded by synchronized(this); the volatile disposed flag is
 * read before locking as a fast path and again inside the lock. dispose and clear both detach the
 * set under the lock and dispose its members outside it; dispose also sets disposed, after which
 * add disposes each new item at once and returns false, while clear leaves the container usable.
 */
package app.disposables;

import java.util.ArrayList;
import java.util.List;

import aa.AppendFunction;

import io.reactivex.rxjava3.exceptions.CompositeException;

import io.reactivex.rxjava3.disposables.DisposableContainer;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import rx.internal.ObjectHashSet;

/**
 * A disposable container that can hold onto multiple other disposables.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {
	public ObjectHashSet disposables;

	public volatile boolean disposed;

	/**
	 * Walks the raw key array, where empty slots are null and fail the instanceof check; failures
	 * are collected so later entries still get disposed, then one is rethrown alone and two or
	 * more as a CompositeException.
	 */
	public static void disposeAll(ObjectHashSet set) {
		if (set == null) {
			return;
		}
		List<Throwable> errors = null;
		Object[] array = set.keys;
		for (Object o : array) {
			if (o instanceof Disposable) {
				try {
					((Disposable) o).dispose();
				} catch (Throwable ex) {
					AppendFunction.throwIfFatal(ex);
					if (errors == null) {
						errors = new ArrayList<>();
					}
					errors.add(ex);
				}
			}
		}
		if (errors != null) {
			if (errors.size() == 1) {
				throw ExceptionHelper.wrapOrThrow(errors.get(0));
			}
			throw new CompositeException(errors);
		}
	}

	@Override
	public boolean add(Disposable d) {
		if (d == null) {
			throw new NullPointerException("disposable is null");
		}
		if (!disposed) {
			synchronized (this) {
				if (!disposed) {
					ObjectHashSet set = disposables;
					if (set == null) {
						set = new ObjectHashSet();
						disposables = set;
					}
					set.add(d);
					return true;
				}
			}
		}
		// Reached only when already disposed, so the caller's item is disposed rather than kept.
		d.dispose();
		return false;
	}

	@Override
	public boolean remove(Disposable d) {
		if (d == null) {
			throw new NullPointerException("disposables is null");
		}
		if (disposed) {
			return false;
		}
		synchronized (this) {
			if (disposed) {
				return false;
			}
			ObjectHashSet set = disposables;
			if (set == null) {
				return false;
			}
			Object[] keys = set.keys;
			int mask = set.mask;
			// Mix the hash, then probe linearly until the entry or an empty slot is found
			int hash = d.hashCode() * -1640531527;
			int pos = (hash ^ hash >>> 16) & mask;
			Object current = keys[pos];
			if (current == null) {
				return false;
			}
			while (!current.equals(d)) {
				// Wraps around the table: with mask 15, a probe at slot 15 continues at slot 0.
				pos = pos + 1 & mask;
				current = keys[pos];
				if (current == null) {
					return false;
				}
			}
			set.removeEntry(pos, mask, keys);
		}
		return true;
	}

	@Override
	public boolean removeAndDispose(Disposable d) {
		// Disposes only items actually removed; one not held here is left untouched.
		if (remove(d)) {
			d.dispose();
			return true;
		}
		return false;
	}

	@Override
	public void dispose() {
		if (disposed) {
			return;
		}
		ObjectHashSet set;
		synchronized (this) {
			if (disposed) {
				return;
			}
			disposed = true;
			set = disposables;
			disposables = null;
		}
		disposeAll(set);
	}

	/**
	 * Clears the set of Disposables by disposing all of them.
	 */
	public void clear() {
		if (disposed) {
			return;
		}
		ObjectHashSet set;
		synchronized (this) {
			if (disposed) {
				return;
			}

			set = disposables;
			disposables = null;
		}
		disposeAll(set);
	}

	@Override
	public boolean isDisposed() {
		return disposed;
	}
}
