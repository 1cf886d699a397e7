/*
 * Binds the element_horizontal_show_more_button layout, whose root is itself an AdacButton.
 * inflate creates it and passes it to bind, which builds the binding from that root alone.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import de.renmeno.tourset.R;

import android.view.View;

import de.renmeno.coreui.AdacButton;
import androidx.viewbinding.ViewBinding;

public final class TwoButtonsBinding implements ViewBinding {

  public final AdacButton root;
  public final AdacButton button;

  public TwoButtonsBinding(
      AdacButton root,
      AdacButton button) {
    this.root = root;
    this.button = button;
  }

  @Override
  public final View getRoot() {
    return root;
  }

    /** Inflates element_horizontal_show_more_button (attached to the parent when asked) and binds it. */
    public static TwoButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.element_horizontal_show_more_button, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static TwoButtonsBinding bind(View root) {
        // The same view is passed twice, so root and button always refer to one AdacButton; a root
        // of any other type makes the cast throw.
        return new TwoButtonsBinding((AdacButton) root, (AdacButton) root);
    }
}
