/*
 * Binds a card layout with a title, a message and three buttons, none of them driven by variables.
 * The static viewIds table maps view ids to slots in the array that mapBindings fills, with slot 0
 * holding the root CardView. The constructor checks the slot types, tags the root with this
 * binding and calls invalidateAll; after that, executeBindings only clears the dirty flags.
 * setVariable accepts no variable, and onFieldChange reports no change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.resources2.ViewIds;

import v1.ViewTags;

public final class CardBinding extends BaseBinding {
  /**
   * Slots 1 to 5 index the six-element array that mapBindings returns; slot 0 is the root.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();
  public long dirtyFlags;

  static {
    viewIds.put(android.R.id.button3, 1);
    viewIds.put(ViewIds.alertTitle, 2);
    viewIds.put(android.R.id.message, 3);
    viewIds.put(android.R.id.button1, 4);
    viewIds.put(android.R.id.button2, 5);
  }

  public CardBinding(View view) {
    // 6 is the slot count, one more than the highest slot in viewIds.
    this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 6, null, viewIds));
  }

  private CardBinding(View view, Object[] views) {
    super(null, view, 0);
    // The mapped child views are only type-checked here.
    TextView alertTitle = (TextView) views[2];
    Button positiveButton = (Button) views[4];
    Button negativeButton = (Button) views[5];
    Button neutralButton = (Button) views[1];
    TextView message = (TextView) views[3];
    // Replaced by invalidateAll() below, which sets bit 1.
    this.dirtyFlags = -1L;
    ((CardView) views[0]).setTag(null);
    // Stores this binding on the root view under the data-binding tag, so it can be looked up from
    // the view.
    view.setTag(ViewTags.dataBinding, this);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return this.dirtyFlags != 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int sourceIndex, Object source, int fieldIndex) {
    return false;
  }
}
