/*
 * Holds the objects tied to one ViewModel. closeAll is its only operation and must run on the main
 * thread; with an empty set it returns right after that thread check.
 */
package app.viewmodel;

import app.security.AppUtils;
import app.tracking.TrackingStrings;

import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;

public final class CloseableSet {

    public final HashSet closeables = new HashSet<>();

    public final void closeAll() {
        // Caches the main looper's thread in the shared AppUtils.backgroundThread on first use,
        // and every later call compares against that cached value.
        if (AppUtils.backgroundThread == null) {
            AppUtils.backgroundThread = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() != AppUtils.backgroundThread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }

        Iterator iterator = closeables.iterator();
        if (iterator.hasNext()) {
            TrackingStrings.throwIfNotNull(iterator.next());
            throw null;
        }
    }

}
