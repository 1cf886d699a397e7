/*
 * Carries fifteen child views of a detail layout together with its root. The constructor just
 * stores each reference; callers do the inflation and lookups and must pass the views in parameter
 * order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.DistanceInfoView;
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.OpeningHoursInfo;
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.TourDurationInfoView;
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.BookmarkButton;

import androidx.viewbinding.ViewBinding;

public final class PoiDetailBinding2 implements ViewBinding {
    /**
     * Typed as View rather than a layout class, so any root is accepted and getRoot returns it
     * without a cast.
     */
    public final View rootView;

    // views
    public final BookmarkButton bookmarkButton;
    public final DistanceInfoView distanceInfo;
    /**
     * mainImage and thumbnailImage share a type, so a swapped pair of arguments compiles but binds
     * the wrong images.
     */
    public final AppCompatImageView mainImage;
    public final AppCompatImageView thumbnailImage;
    public final OpeningHoursInfo openingHours;
    /**
     * durationInfo and secondDurationInfo are both TourDurationInfoView; only argument position
     * tells them apart.
     */
    public final TourDurationInfoView durationInfo;
    public final TourDurationInfoView secondDurationInfo;
    public final TextView priceText;
    /**
     * nameText through ratingText are five AppCompatTextViews in a row, so the compiler cannot
     * catch them being swapped; priceText and distanceText are plain TextViews.
     */
    public final AppCompatTextView nameText;
    public final AppCompatTextView addressText;
    public final AppCompatTextView phoneText;
    public final AppCompatTextView websiteText;
    public final AppCompatTextView ratingText;
    /**
     * distanceText is a separate TextView alongside the distanceInfo view.
     */
    public final TextView distanceText;
    public final ProgressBar loadingBar;

    public PoiDetailBinding2(
            View rootView,

            BookmarkButton bookmarkButton,
            DistanceInfoView distanceInfo,
            AppCompatImageView mainImage,
            AppCompatImageView thumbnailImage,
            OpeningHoursInfo openingHours,
            TourDurationInfoView durationInfo,
            TourDurationInfoView secondDurationInfo,
            TextView priceText,
            AppCompatTextView nameText,
            AppCompatTextView addressText,
            AppCompatTextView phoneText,
            AppCompatTextView websiteText,
            AppCompatTextView ratingText,
            TextView distanceText,
            ProgressBar loadingBar
    ) {
        this.rootView = rootView;

        this.bookmarkButton = bookmarkButton;
        this.distanceInfo = distanceInfo;
        this.mainImage = mainImage;
        this.thumbnailImage = thumbnailImage;
        this.openingHours = openingHours;
        this.durationInfo = durationInfo;
        this.secondDurationInfo = secondDurationInfo;
        this.priceText = priceText;
        this.nameText = nameText;
        this.addressText = addressText;
        this.phoneText = phoneText;
        this.websiteText = websiteText;
        this.ratingText = ratingText;
        this.distanceText = distanceText;
        this.loadingBar = loadingBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
