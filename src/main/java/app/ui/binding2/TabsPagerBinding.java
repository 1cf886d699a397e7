/*
 * Holds typed references to a ConstraintLayout root with a toolbar, a tab layout and a view pager,
 * all stored once by the constructor.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TabsPagerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The rootView argument is kept in the root field that getRoot() returns; every parameter has
     * a distinct type, so a misordered call does not compile.
     */
    public TabsPagerBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialToolbar toolbar,
                             @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
        this.root = rootView;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
