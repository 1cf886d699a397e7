/*
 * Common base for the bindings here; it passes the caller's local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;

public abstract class BaseBinding extends androidx.databinding.ViewDataBinding {
  public BaseBinding(Object component, View view, int i) {
    super(component, view, i);
  }
}
