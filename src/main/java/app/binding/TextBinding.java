/*
 * Abstract data binding that exposes a single TextView to subclasses and observes no fields,
 * passing zero to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

public abstract class TextBinding extends androidx.databinding.ViewDataBinding {
  public static final int DEFAULT_ID = 0;
  public final TextView textView;

  public TextBinding(Object component, View view, TextView textView) {
    super(component, view, 0);
    this.textView = textView;
  }
}
