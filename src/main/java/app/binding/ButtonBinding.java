/*
 * Abstract data binding that exposes one AppCompatButton to subclasses and observes no fields, so
 * it passes zero to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

public abstract class ButtonBinding extends androidx.databinding.ViewDataBinding {
  public final AppCompatButton button;

  public ButtonBinding(Object component, View view, AppCompatButton appCompatButton) {
    super(component, view, 0);
    this.button = appCompatButton;
  }
}
