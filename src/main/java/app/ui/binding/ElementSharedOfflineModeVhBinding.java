/*
 * Binds an existing FrameLayout that must contain an EmptyStateHolder, looked up under the given
 * view by the uiEmptyStateHolder id; bind refuses to build a binding without it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import de.renmeno.mobile.travelsuite.ui.shared.viewElements.EmptyStateHolder;
import androidutil.AbstractServiceLocator;
import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class ElementSharedOfflineModeVhBinding implements ViewBinding {

  public final FrameLayout root;
  public final EmptyStateHolder holder;

  public ElementSharedOfflineModeVhBinding(FrameLayout root, EmptyStateHolder holder) {
    this.root = root;
    this.holder = holder;
  }

  public static ElementSharedOfflineModeVhBinding bind(View view) {
    int id = ViewIds.uiEmptyStateHolder;
    EmptyStateHolder holder = (EmptyStateHolder) AbstractServiceLocator.findDescendantView(view, id);
    // Without the holder, bind throws a NullPointerException whose message carries the id's full
    // resource name. The absent view is named at once, instead of failing later on a null field.
    if (holder == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ElementSharedOfflineModeVhBinding((FrameLayout) view, holder);
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
