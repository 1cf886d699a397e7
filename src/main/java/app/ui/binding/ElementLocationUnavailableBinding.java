/*
 * Binds the location-unavailable element: a ConstraintLayout root with a text view and an
 * AdacButton. inflate creates the tree from element_location_unavailable and passes it to bind,
 * which finds the two children by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import de.renmeno.tourset.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.coreui.AdacButton;
import androidx.viewbinding.ViewBinding;

public final class ElementLocationUnavailableBinding implements ViewBinding {

  public final ConstraintLayout root;
  public final AdacButton button;
  public final AppCompatTextView text;

  /**
   * Unlike the field order, text comes first and root second here; bind passes its arguments in
   * this same order.
   */
  public ElementLocationUnavailableBinding(
      AppCompatTextView text,
      ConstraintLayout root,
      AdacButton button) {
    this.root = root;
    this.button = button;
    this.text = text;
  }

  @Override
  public final View getRoot() {
    return root;
  }

    /** Inflates element_location_unavailable (attached to the parent when asked) and binds it. */
    public static ElementLocationUnavailableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.element_location_unavailable, parent, false);
        // The view is inflated unattached and added by hand only on request, so bind always gets
        // the inflated root.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ElementLocationUnavailableBinding bind(View root) {
        return new ElementLocationUnavailableBinding((AppCompatTextView) root.findViewById(R.id.text), (ConstraintLayout) root, (AdacButton) root.findViewById(R.id.button));
    }
}
