/*
 * Base data binding that keeps a final reference to a container ViewGroup and passes 0 as its
 * observed local field count.
 */
package app.countryinfo2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractContainerBinding extends ViewDataBinding {

    public final android.view.ViewGroup container;

    public AbstractContainerBinding(Object bindingComponent, View rootView, android.view.ViewGroup container) {
        super(bindingComponent, rootView, 0);
        this.container = container;
    }
}
