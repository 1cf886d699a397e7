/*
 * Gives every RecyclerView item the same pixel gap on all four sides, either passed directly or
 * read from a dimension resource.
 */
package de.renmeno.tourset.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;

    public ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public ItemOffsetDecoration(Context context, @DimenRes int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each neighbour adds its own offset, so 8 px per side leaves 16 px between two items.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
