/*
 * Holds typed references to a CoordinatorLayout root and its icon, list, two text views and
 * loading view. The constructor stores each one in a final field and does no lookup, so the caller
 * is responsible for finding every view beforehand.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.mobile.shared.ui.shared.viewElements.LoadingView;

import androidx.viewbinding.ViewBinding;

public final class LoadingListBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final LoadingView loadingView;

    /**
     * Order is root, icon, list, title, subtitle, loading view; the two text views share a type,
     * so swapping them still compiles but binds each field to the other view.
     */
    public LoadingListBinding(@NonNull CoordinatorLayout root, @NonNull AppCompatImageView icon,
            @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText, @NonNull LoadingView loadingView) {
        this.root = root;
        this.icon = icon;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.loadingView = loadingView;
    }

}
