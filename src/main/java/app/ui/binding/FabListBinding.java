/*
 * Holds a FloatingActionButton, a RecyclerView and a TextView under a root typed only as View, so
 * any layout type can serve as root. The constructor stores all four as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;

public final class FabListBinding implements ViewBinding {

  public final View rootView;
  public final FloatingActionButton button;
  public final RecyclerView recycler;
  public final TextView label;

  public FabListBinding(View rootView, FloatingActionButton button, RecyclerView recycler, TextView label) {
    this.rootView = rootView;
    this.button = button;
    this.recycler = recycler;
    this.label = label;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
