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
    public final MaterialButton btCampsiteLink;
    public final MaterialButton btOfferLink;
    public final DistanceInfoView distanceInfo;
    public final AppCompatImageView firstIcon;
    public final AppCompatImageView ivShare;
    public final OpeningHoursInfo openingHoursInfo;
    public final TextView tvBookingProviderInfo;
    public final AppCompatTextView firstText;
    public final ScalableTextView scalableText;
    public final AppCompatTextView fifthText;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;
    public final TextView tvExpiryMessage;
    public final TourDurationInfoView tourDurationInfo;
    public final ConstraintLayout rootView;
    public final AppCompatTextView fourthText;
    public final BookmarkButton bookmarkButton;

    /**
     * Arguments 10 and 11 are tvBookingProviderInfo and tvExpiryMessage. Arguments 12 to 14 are
     * firstText, secondText and fifthText. Argument 15 is the ScalableTextView, then
     * fourthText and thirdText.
     */
    public PoiDetailBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, MaterialButton materialButton2, BookmarkButton bookmarkButton, DistanceInfoView distanceInfoView, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, OpeningHoursInfo openingHoursInfo, TourDurationInfoView tourDurationInfoView, TextView textView, TextView textView2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, ScalableTextView scalableTextView, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5) {
        this.rootView = constraintLayout;
        this.btCampsiteLink = materialButton;
        this.btOfferLink = materialButton2;
        this.bookmarkButton = bookmarkButton;
        this.distanceInfo = distanceInfoView;
        this.firstIcon = appCompatImageView;
        this.ivShare = appCompatImageView2;
        this.openingHoursInfo = openingHoursInfo;
        this.tourDurationInfo = tourDurationInfoView;
        this.tvBookingProviderInfo = textView;
        this.tvExpiryMessage = textView2;
        this.firstText = appCompatTextView;
        this.secondText = appCompatTextView2;
        this.fifthText = appCompatTextView3;
        this.fourthText = appCompatTextView4;
        this.scalableText = scalableTextView;
        this.thirdText = appCompatTextView5;
    }

    /**
     * Returns the ConstraintLayout root passed first to the constructor.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
