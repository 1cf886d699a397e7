/*
 * Abstract binding that holds a MaterialToolbar and the LicenseViewModel that a subclass reads.
 * The 1 passed to ViewDataBinding is its single observed field.
 */
package app.binding;

import android.view.View;

import com.google.android.material.appbar.MaterialToolbar;

import licensing.LicenseViewModel;

public abstract class ToolbarBinding extends androidx.databinding.ViewDataBinding {
  public final MaterialToolbar toolbar;
  public LicenseViewModel viewModel;

  public ToolbarBinding(Object component, View view, MaterialToolbar materialToolbar) {
    super(component, view, 1);
    this.toolbar = materialToolbar;
  }
}
