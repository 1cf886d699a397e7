package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.mobile.weathercomponent.ui.elements.LongtermForecastDetail;

import l3.a_2;

/**
 * Coordinator root holding a content frame, a detail view and a list. b() returns the coordinator,
 * not the content frame.
 */
public final class LongtermDetailBinding implements a_2 {
    @NonNull
    public final CoordinatorLayout root;

    @Override
    @NonNull
    public View b() {
        return this.root;
    }

    @NonNull
    public final ContentFrameLayout contentFrame;

    @NonNull
    public final LongtermForecastDetail detailView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * All arguments must be non-null and passed in this order.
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
