/*
 * Gives typed access to a ConstraintLayout root and its AdacButton. It is built either by inflate,
 * which creates the view tree and passes it to bind, or by calling bind on a tree that already
 * exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import de.renmeno.tourset.R;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.coreui.AdacButton;
import androidx.viewbinding.ViewBinding;

public final class ActionButtonBinding implements ViewBinding {

  public final ConstraintLayout root;
  public final AdacButton button;

  public ActionButtonBinding(ConstraintLayout root, AdacButton button) {
    this.root = root;
    this.button = button;
  }

  @Override
  public final View getRoot() {
    return root;
  }

    /** Inflates element_shared_profiling_hint_vh (attached to the parent when asked) and binds it. */
    public static ActionButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.element_shared_profiling_hint_vh, parent, false);
        // Inflating with attach false returns the new view itself. Adding it by hand here means
        // bind still receives the layout root rather than the parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActionButtonBinding bind(View root) {
        return new ActionButtonBinding((ConstraintLayout) root, (AdacButton) root.findViewById(R.id.btGoToProfiling));
    }
}
