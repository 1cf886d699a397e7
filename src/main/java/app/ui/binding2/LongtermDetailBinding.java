/*
 * Holds typed references to a CoordinatorLayout root plus a content frame, a long-term forecast
 * detail view and a list, all supplied to and stored by the constructor without any lookup or
 * checks.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.mobile.weathercomponent.ui.elements.LongtermForecastDetail;

import androidx.viewbinding.ViewBinding;

/**
 * Coordinator root holding a content frame, a detail view and a list. getRoot() returns the coordinator,
 * not the content frame.
 */
public final class LongtermDetailBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public final ContentFrameLayout contentFrame;

    @NonNull
    public final LongtermForecastDetail detailView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Each argument goes to the field of the same name; the four parameters all have distinct
     * types, so a wrong order fails to compile.
     */
    public LongtermDetailBinding(@NonNull CoordinatorLayout root,
            @NonNull ContentFrameLayout contentFrame, @NonNull LongtermForecastDetail detailView,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.contentFrame = contentFrame;
        this.detailView = detailView;
        this.recyclerView = recyclerView;
    }

}
