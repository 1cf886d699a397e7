/*
 * Holds an assignable IBinder and returns it from asBinder; it is null until set.
 */
package app.binder;

import android.os.IBinder;

public final class InjectedBinderHolder implements BinderInterface {
	public IBinder binder;

	@Override
	public IBinder asBinder() {
		return binder;
	}
}
