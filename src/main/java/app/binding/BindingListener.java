package app.binding;

/**
 * Pairs a binding with a source index; SettingsBinding uses index 0. A change of the checked
 * state is written back into the binding's state (index 0) or checked value (any other index).
 */
public final class BindingListener implements androidx.databinding.InverseBindingListener {
  public final androidx.databinding.ViewDataBinding binding;
  public final int index;

  public BindingListener(androidx.databinding.ViewDataBinding binding, int i) {
    this.index = i;
    this.binding = binding;
  }

  @Override
  public void onChange() {
    if (index == 0) {
      SwitchBinding settings = (SwitchBinding) binding;
      androidx.databinding.ObservableField<Boolean> state = settings.state;
      if (state != null) {
        state.set(settings.switchView.isChecked());
      }
    } else {
      ToggleRowBinding row = (ToggleRowBinding) binding;
      row.checked = row.toggleButton.isChecked();
    }
  }
}
