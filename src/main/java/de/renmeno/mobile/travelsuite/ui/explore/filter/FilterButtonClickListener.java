/*
 * A click listener bound to one view holder and one filter. Each click is forwarded, together with
 * the clicked view, to one of two static FilterButtonVH handlers.
 */
package de.renmeno.mobile.travelsuite.ui.explore.filter;

import android.view.View;

import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter;

// Dispatches to one of the two click handlers of FilterButtonVH, selected by id.
public final class FilterButtonClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so a given listener always calls the same handler.
     */
    public final int id;
    public final FilterButtonVH viewHolder;
    public final BaseFilter filter;

    public FilterButtonClickListener(FilterButtonVH filterButtonVH, BaseFilter baseFilter, int i) {
        this.id = i;
        this.viewHolder = filterButtonVH;
        this.filter = baseFilter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        BaseFilter baseFilter = this.filter;
        FilterButtonVH filterButtonVH = this.viewHolder;
        // An id of 0 calls onFilterButtonClickSecond; any other value, for example 1, reaches the
        // default branch and calls onFilterButtonClickFirst.
        switch (i) {
            case 0:
                FilterButtonVH.onFilterButtonClickSecond(filterButtonVH, baseFilter, view);
                return;
            default:
                FilterButtonVH.onFilterButtonClickFirst(filterButtonVH, baseFilter, view);
                return;
        }
    }
}
