/*
 * Abstract binding for a layout with a Switch and one observed field, passing 1 to
 * ViewDataBinding. It keeps the observable field and the callback that subclasses set through
 * setIsChecked and setContent, and the getters return them unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.Switch;

import kotlin.jvm.functions.Function0;

/**
 * The callback and state are the layout's variables content and isChecked; SettingsBinding reads both.
 */
public abstract class SwitchBinding extends androidx.databinding.ViewDataBinding {
  public Function0 callback;
  public androidx.databinding.ObservableField<Boolean> state;
  public final Switch switchView;

  public SwitchBinding(Object component, View view, Switch switchView) {
    super(component, view, 1);
    this.switchView = switchView;
  }

  public androidx.databinding.ObservableField<Boolean> getIsChecked() {
    return state;
  }

  public abstract void setIsChecked(androidx.databinding.ObservableField<Boolean> isChecked);

  public Function0 getContent() {
    return callback;
  }

  public abstract void setContent(Function0 content);
}
