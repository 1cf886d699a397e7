/*
 * Binds a category cell holder's image, title and count views by ID from the given row view, using
 * required lookups. unbind nulls the three fields so the holder drops its view references. It may
 * run only once, because a second call finds target null and throws IllegalStateException.
 */
package de.renmeno.tourset.list.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.renmeno.tourset.R;

public class CategoryArrayListAdapter$CellViewHolder_ViewBinding implements Unbinder {
  private CategoryArrayListAdapter.CellViewHolder target;

  public CategoryArrayListAdapter$CellViewHolder_ViewBinding(CategoryArrayListAdapter.CellViewHolder target,
      View source) {
    this.target = target;

    target.categoryImage = Utils.findRequiredViewAsType(source, R.id.imageView_cell_category_image, "field 'categoryImage'", ImageView.class);
    target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.textView_cell_category_title, "field 'categoryTitle'", TextView.class);
    target.nextCategoryItemsCount = Utils.findRequiredViewAsType(source, R.id.textView_cell_category_count, "field 'nextCategoryItemsCount'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryArrayListAdapter.CellViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryImage = null;
    target.categoryTitle = null;
    target.nextCategoryItemsCount = null;
  }
}
