/*
 * Holds the views of a toolbar-topped list screen that also carries an EmptyStateHolder, all
 * passed in by the caller and stored unchanged; getRoot returns the ConstraintLayout that contains
 * them.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.mobile.travelsuite.ui.shared.viewElements.EmptyStateHolder;
import androidx.viewbinding.ViewBinding;

public final class EmptyListBinding implements ViewBinding {

  public final ConstraintLayout root;
  public final EmptyStateHolder emptyState;
  public final RecyclerView recycler;
  public final MaterialToolbar toolbar;

  /**
   * No argument is checked, so a null passed here stays null in the matching public field.
   */
  public EmptyListBinding(
      ConstraintLayout root,
      EmptyStateHolder emptyState,
      RecyclerView recycler,
      MaterialToolbar toolbar) {
    this.root = root;
    this.emptyState = emptyState;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
