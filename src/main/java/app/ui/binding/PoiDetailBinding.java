/*
 * Holds sixteen caller-supplied child views under a ConstraintLayout root: two MaterialButtons, a
 * BookmarkButton, a DistanceInfoView, an OpeningHoursInfo, a TourDurationInfoView, two image
 * views, seven text views and a ScalableTextView. getRoot returns the root.
 */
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

public final class PoiDetailBinding implements androidx.viewbinding.ViewBinding {
    public final MaterialButton btCampsiteLink;
    public final MaterialButton btOfferLink;
    public final DistanceInfoView distanceInfo;
    /**
     * firstIcon and ivShare both take AppCompatImageView, as arguments 6 and 7, so a swap
     * compiles.
     */
    public final AppCompatImageView firstIcon;
    public final AppCompatImageView ivShare;
    public final OpeningHoursInfo openingHoursInfo;
    /**
     * tvBookingProviderInfo and tvExpiryMessage are both plain TextView, so swapping those
     * arguments also compiles.
     */
    public final TextView tvBookingProviderInfo;
    /**
     * Five AppCompatTextView fields share one type, so a mix-up among firstText to fifthText
     * compiles; note that thirdText is the last argument, not the third of the texts.
     */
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
    public PoiDetailBinding(ConstraintLayout rootView, MaterialButton btCampsiteLink, MaterialButton btOfferLink, BookmarkButton bookmarkButton, DistanceInfoView distanceInfo, AppCompatImageView firstIcon, AppCompatImageView ivShare, OpeningHoursInfo openingHoursInfo, TourDurationInfoView tourDurationInfo, TextView tvBookingProviderInfo, TextView tvExpiryMessage, AppCompatTextView firstText, AppCompatTextView secondText, AppCompatTextView fifthText, ScalableTextView scalableText, AppCompatTextView fourthText, AppCompatTextView thirdText) {
        // Arguments 2 to 9 are the campsite button, offer button, bookmark, distance, firstIcon,
        // ivShare, opening hours and tour duration, so their positions differ from the field order
        // throughout.
        this.rootView = rootView;
        this.btCampsiteLink = btCampsiteLink;
        this.btOfferLink = btOfferLink;
        this.bookmarkButton = bookmarkButton;
        this.distanceInfo = distanceInfo;
        this.firstIcon = firstIcon;
        this.ivShare = ivShare;
        this.openingHoursInfo = openingHoursInfo;
        this.tourDurationInfo = tourDurationInfo;
        this.tvBookingProviderInfo = tvBookingProviderInfo;
        this.tvExpiryMessage = tvExpiryMessage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.fifthText = fifthText;
        // fourthText is assigned before scalableText here, unlike the argument order; the order of
        // assignment has no effect, since the fields are independent finals.
        this.fourthText = fourthText;
        this.scalableText = scalableText;
        this.thirdText = thirdText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
