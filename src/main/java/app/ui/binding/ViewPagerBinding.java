/*
 * Holds a paged image layout: a CoordinatorLayout root, three image views, a RecyclerViewViewPager
 * and a LinearLayout for the page indicator.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import de.renmeno.mobile.travelsuite.ui.shared.RecyclerViewViewPager;
import androidx.viewbinding.ViewBinding;

public final class ViewPagerBinding implements ViewBinding {

    public final CoordinatorLayout rootView;
    public final AppCompatImageView imageA;
    public final AppCompatImageView imageB;
    public final AppCompatImageView imageC;
    public final RecyclerViewViewPager viewPager;
    public final LinearLayout indicatorLayout;

    /**
     * imageA, imageB and imageC are all AppCompatImageView, so the compiler does not check their
     * argument order. All six arguments are stored in declaration order and never replaced.
     */
    public ViewPagerBinding(CoordinatorLayout rootView, AppCompatImageView imageA, AppCompatImageView imageB, AppCompatImageView imageC, RecyclerViewViewPager viewPager, LinearLayout indicatorLayout) {
        this.rootView = rootView;
        this.imageA = imageA;
        this.imageB = imageB;
        this.imageC = imageC;
        this.viewPager = viewPager;
        this.indicatorLayout = indicatorLayout;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
