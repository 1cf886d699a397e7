/*
 * Observable holder of one value; setValue notifies the registered callbacks with property id 0.
 */
package androidx.databinding;

import java.io.Serializable;

public final class ObservableValue extends b_2 implements Serializable {
    public Object value;

    public ObservableValue(Object object) {
        this.value = object;
    }

    public final void setValue(Object object) {
        // The check compares references, so an equal but distinct object still notifies, while
        // setting the same reference again does nothing.
        if (object != this.value) {
            this.value = object;
            CallbackRegistry observableCallbacks;
            synchronized (this) {
                observableCallbacks = this.callbacks;
                if (observableCallbacks == null) {
                    return;
                }
            }
            observableCallbacks.notifyCallbacks(0, this);
        }
    }
}
