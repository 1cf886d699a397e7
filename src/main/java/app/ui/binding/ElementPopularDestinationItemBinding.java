/*
 * Binds a popular-destination list item: a ConstraintLayout holding a shaped image, a divider and
 * two text views. inflate creates element_popular_destination_item and hands it to bind, which
 * looks up each child by id under the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import de.renmeno.tourset.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class ElementPopularDestinationItemBinding implements ViewBinding {

  public final ConstraintLayout root;
  public final ShapeableImageView ivDestination;
  public final View divider;
  public final AppCompatTextView title;
  public final AppCompatTextView subtitle;

  /**
   * The image parameter is stored in ivDestination; title and subtitle share a type, so only their
   * position tells them apart.
   */
  public ElementPopularDestinationItemBinding(
      ConstraintLayout root,
      ShapeableImageView image,
      View divider,
      AppCompatTextView title,
      AppCompatTextView subtitle) {
    this.root = root;
    this.ivDestination = image;
    this.divider = divider;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public final View getRoot() {
    return root;
  }

    /** Inflates element_popular_destination_item (attached to the parent when asked) and binds it. */
    public static ElementPopularDestinationItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.element_popular_destination_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ElementPopularDestinationItemBinding bind(View root) {
        // The divider is kept as a plain View with no cast. For the other children, a view of the
        // wrong type makes the cast throw, while a child that is not found yields a null field.
        return new ElementPopularDestinationItemBinding((ConstraintLayout) root, (ShapeableImageView) root.findViewById(R.id.ivDestination), root.findViewById(R.id.divider), (AppCompatTextView) root.findViewById(R.id.title), (AppCompatTextView) root.findViewById(R.id.subtitle));
    }
}
