/*
 * LiveData that hands out each set value once. setValue raises a pending flag, and every wrapped
 * observer forwards a change only if it is the one that clears the flag.
 */
package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer {
            // compareAndSet lets only one observer receive each value. A second observer, or one
            // that subscribes again later, sees nothing until the next setValue.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    override fun setValue(t: T?) {
        // The flag is raised before super.setValue because that call dispatches to active
        // observers, which must already find pending set to true.
        pending.set(true)
        super.setValue(t)
    }
}
