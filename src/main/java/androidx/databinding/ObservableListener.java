/*
 * Contract for listeners that attach to and detach from an observed object, optionally tied to a
 * lifecycle owner.
 */
package androidx.databinding;

import androidx.lifecycle.LifecycleOwner;

public interface ObservableListener {
    void setLifecycleOwner(LifecycleOwner lifecycleOwner);

    void unregister(Object observable);

    void register(Object observable);
}
