package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.DistanceInfoView;
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.OpeningHoursInfo;
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.TourDurationInfoView;
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.BookmarkButton;
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView;

/**
 * Constructor order differs from field order, and several views share a type, so misplacing an
 * argument still compiles.
 */
public final class PoiDetailBinding implements androidx.viewbinding.ViewBinding {
    public final MaterialButton buttonPrimary;
    public final MaterialButton buttonSecondary;
    public final DistanceInfoView distanceInfo;
    public final AppCompatImageView iconPrimary;
    public final AppCompatImageView iconSecondary;
    public final OpeningHoursInfo openingHoursInfo;
    public final TextView primarLabel;
    public final AppCompatTextView primaryValue;
    public final ScalableTextView scalableSecondaryValue;
    public final AppCompatTextView secondaryLabel;
    public final AppCompatTextView secondaryValue;
    public final AppCompatTextView tertiaryLabel;
    public final TextView secondaryLabel2;
    public final TourDurationInfoView tourDurationInfo;
    public final ConstraintLayout rootView;
    public final AppCompatTextView tvTertiaryValue;
    public final BookmarkButton zfBookmark;

    /**
     * Arguments 10 and 11 are primarLabel and secondaryLabel2. Arguments 12 to 14 are
     * primaryValue, secondaryValue and secondaryLabel. Argument 15 is the ScalableTextView, then
     * tvTertiaryValue and tertiaryLabel.
     */
    public PoiDetailBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, MaterialButton materialButton2, BookmarkButton bookmarkButton, DistanceInfoView distanceInfoView, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, OpeningHoursInfo openingHoursInfo, TourDurationInfoView tourDurationInfoView, TextView textView, TextView textView2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, ScalableTextView scalableTextView, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5) {
        this.rootView = constraintLayout;
        this.buttonPrimary = materialButton;
        this.buttonSecondary = materialButton2;
        this.zfBookmark = bookmarkButton;
        this.distanceInfo = distanceInfoView;
        this.iconPrimary = appCompatImageView;
        this.iconSecondary = appCompatImageView2;
        this.openingHoursInfo = openingHoursInfo;
        this.tourDurationInfo = tourDurationInfoView;
        this.primarLabel = textView;
        this.secondaryLabel2 = textView2;
        this.primaryValue = appCompatTextView;
        this.secondaryValue = appCompatTextView2;
        this.secondaryLabel = appCompatTextView3;
        this.tvTertiaryValue = appCompatTextView4;
        this.scalableSecondaryValue = scalableTextView;
        this.tertiaryLabel = appCompatTextView5;
    }

    /**
     * Returns the ConstraintLayout root passed first to the constructor.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
