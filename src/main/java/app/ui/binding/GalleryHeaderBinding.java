/*
 * Carries the views of a collapsing header screen rooted in a ConstraintLayout: an app bar with a
 * collapsing toolbar, a cover image and an embedded gallery, plus texts, tabs and a ViewPager. The
 * constructor only stores the eleven child references it is given; the caller performs inflation
 * and lookups and must pass the views in parameter order.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded;
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.FlexibleTabLayout;

import androidx.viewbinding.ViewBinding;

public final class GalleryHeaderBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    // views
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * coverImage and shareIcon share a type, as do titleText and subtitleText, so the compiler
     * cannot catch either pair being swapped.
     */
    public final AppCompatImageView coverImage;
    public final GalleryEmbedded gallery;
    public final AppCompatImageView shareIcon;
    public final MaterialToolbar toolbar;
    /**
     * A second ConstraintLayout, distinct from rootView and held as its own field.
     */
    public final ConstraintLayout contentContainer;
    public final AppCompatTextView titleText;
    public final FlexibleTabLayout tabLayout;
    public final AppCompatTextView subtitleText;
    /**
     * Holds a plain ViewPager, not a ViewPager2.
     */
    public final ViewPager viewPager;


    public GalleryHeaderBinding(
            ConstraintLayout rootView,
            AppBarLayout appBar,
            CollapsingToolbarLayout collapsingToolbar,
            AppCompatImageView coverImage,
            GalleryEmbedded gallery,
            AppCompatImageView shareIcon,
            MaterialToolbar toolbar,
            ConstraintLayout contentContainer,
            AppCompatTextView titleText,
            FlexibleTabLayout tabLayout,
            AppCompatTextView subtitleText,
            ViewPager viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coverImage = coverImage;
        this.gallery = gallery;
        this.shareIcon = shareIcon;
        this.toolbar = toolbar;
        this.contentContainer = contentContainer;
        this.titleText = titleText;
        this.tabLayout = tabLayout;
        this.subtitleText = subtitleText;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
