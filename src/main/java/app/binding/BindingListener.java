package app.binding;

/**
 * Pairs a binding with a source index; SettingsBinding uses index 0.
 */
public final class BindingListener implements androidx.databinding.g_2 {
  public final androidx.databinding.ViewDataBinding binding;
  public final int index;

  public BindingListener(androidx.databinding.ViewDataBinding binding, int i) {
    this.index = i;
    this.binding = binding;
  }
}
