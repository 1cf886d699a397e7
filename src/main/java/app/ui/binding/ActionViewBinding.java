/*
 * Keeps a FrameLayout root and a GenericActionView together, both passed in by the caller; getRoot
 * exposes the frame as the binding's top view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import de.renmeno.mobile.travelsuite.ui.shared.viewElements.GenericActionView;
import androidx.viewbinding.ViewBinding;

public final class ActionViewBinding implements ViewBinding {

  public final FrameLayout root;
  public final GenericActionView actionView;

  public ActionViewBinding(FrameLayout root, GenericActionView actionView) {
    this.root = root;
    this.actionView = actionView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
