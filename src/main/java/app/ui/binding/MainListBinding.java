/*
 * Holds a list screen built on a CoordinatorLayout root: an app bar, a header image, a
 * RecyclerView, a MainToolbar and a LoadingView. Each is passed to the constructor and kept
 * unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import de.renmeno.mobile.shared.ui.shared.viewElements.LoadingView;
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.MainToolbar;
import androidx.viewbinding.ViewBinding;

public final class MainListBinding implements ViewBinding {

    public final CoordinatorLayout rootView;
    public final AppBarLayout appBar;
    public final AppCompatImageView headerImage;
    public final RecyclerView list;
    public final MainToolbar toolbar;
    public final LoadingView loadingView;

    /**
     * Arguments go to the fields in declaration order without null checks, so a null view only
     * shows up where it is used. getRoot returns the coordinator.
     */
    public MainListBinding(CoordinatorLayout rootView, AppBarLayout appBar, AppCompatImageView headerImage, RecyclerView list, MainToolbar toolbar, LoadingView loadingView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.headerImage = headerImage;
        this.list = list;
        this.toolbar = toolbar;
        this.loadingView = loadingView;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
