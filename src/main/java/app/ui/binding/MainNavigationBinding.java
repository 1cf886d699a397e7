/*
 * Holds the views of a main screen rooted in a ConstraintLayout: a BottomNavigationView and a
 * NonSwipeableViewPager. The constructor only stores these references, and nothing here connects
 * the navigation to the pager.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.renmeno.mobile.travelsuite.ui.shared.viewPager.NonSwipeableViewPager;

import androidx.viewbinding.ViewBinding;

public final class MainNavigationBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final BottomNavigationView bottomNav;
    public final NonSwipeableViewPager pager;

    public MainNavigationBinding(ConstraintLayout rootView,
            BottomNavigationView bottomNav,
            NonSwipeableViewPager pager) {
        this.rootView = rootView;

        this.bottomNav = bottomNav;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
