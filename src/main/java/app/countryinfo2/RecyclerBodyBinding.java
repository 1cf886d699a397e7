/*
 * Binds a layout with a title TextView and a RecyclerView: setTitle stores the title and ORs in
 * bit 1, invalidateAll sets bit 4, and executeBindings clears the bits and shows or hides the
 * title by whether it is null. The RecyclerView is only located by ID and never written here.
 */
package app.countryinfo2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;
import v1.ViewTags;

public final class RecyclerBodyBinding extends AbstractRecyclerBinding {
    /**
     * Maps bodyRecycler to index 2, the one view found by ID.
     */
    public static final SparseIntArray viewsWithIds;
    /**
     * Starts at -1, but the constructor's invalidateAll() replaces it with 4.
     */
    public long dirtyFlags = -1L;

    public RecyclerBodyBinding(View view) {
        this(view, mapViews(view));
    }

    private RecyclerBodyBinding(View view, Object[] mappedViews) {
        // Index 2 is the RecyclerView and index 1 the title; index 0, the root LinearLayout, only
        // has its tag cleared.
        super(null, view, (androidx.recyclerview.widget.RecyclerView) mappedViews[2], (TextView) mappedViews[1]);
        ((android.widget.LinearLayout) mappedViews[0]).setTag(null);
        this.titleView.setTag(null);
        view.setTag(ViewTags.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = this.title;
        // Mask 5 covers bit 1 and bit 4 from invalidateAll(). Only a null title hides the view (8, GONE); an
        // empty string stays visible.
        long hasTitle = flags & 5;
        // Starting from VISIBLE means a non-null title shows the view again after a null one had
        // hidden it.
        int visibility = View.VISIBLE;
        if (hasTitle != 0) {
            boolean notEmpty = title != null;
            if (hasTitle != 0) {
                flags |= notEmpty ? 16 : 8;
            }
            if (!notEmpty) {
                visibility = View.GONE;
            }
        }
        // Example: setTitle(null) sets bit 1, 1 & 5 is nonzero, so the view becomes GONE and its
        // text null.
        if ((flags & 5) != 0) {
            this.titleView.setVisibility(visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    public final void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 4, which lies in mask 5, so the next pass rebinds the
            // title.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private static Object[] mapViews(View view) {
        return ViewDataBinding.mapBindings(null, view, 3, null, viewsWithIds);
    }

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        viewsWithIds = sparseArray;
        sparseArray.put(ResourceIds.bodyRecycler, 2);
    }
}
