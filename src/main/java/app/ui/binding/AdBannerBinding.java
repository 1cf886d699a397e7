package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

/**
 * All ten views are required. inflate throws rather than return a partial binding.
 */
public final class AdBannerBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public final ImageView image;

    public final AppCompatImageView closeIcon;

    public final TextView adLabel;

    public final TextView longDescription;

    public final TextView subtitle;

    public final TextView title;

    public final TextView shortDescription;

    public final MaterialCardView cardView;

    public final FrameLayout contentFrame;

    /**
     * Arguments follow field order. The five TextView slots from adLabel to shortDescription can
     * be swapped without a compile error, so keep this order.
     */
    public AdBannerBinding(ConstraintLayout root,ImageView image,AppCompatImageView closeIcon,TextView adLabel,TextView longDescription,TextView subtitle,
        TextView title,TextView shortDescription,MaterialCardView cardView,FrameLayout contentFrame
    ) {
        this.root = root;
        this.image = image;
        this.closeIcon = closeIcon;
        this.adLabel = adLabel;
        this.longDescription = longDescription;
        this.subtitle = subtitle;
        this.title = title;
        this.shortDescription = shortDescription;
        this.cardView = cardView;
        this.contentFrame = contentFrame;
    }

    /**
     * Tries ten ids in a fixed order, and the first null result stops the chain. uiLabelHolder
     * must exist but is not stored. galleyBanner is kept as image and uiSubtitleHolder as
     * contentFrame.
     */
    public static AdBannerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.element_ad_banner, parent, false);
        // id holds the view looked up last, so a missing one can be named in the error
        int id = ViewIds.galleyBanner;
        ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (image != null) {
            id = ViewIds.ivRemove;
            AppCompatImageView closeIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (closeIcon != null) {
                id = ViewIds.tvAd;
                TextView adLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (adLabel != null) {
                    id = ViewIds.tvAdLongDescription;
                    TextView longDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (longDescription != null) {
                        id = ViewIds.tvAdSubtitle;
                        TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (subtitle != null) {
                            id = ViewIds.tvAdTitle;
                            TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (title != null) {
                                id = ViewIds.tvAdshortDescription;
                                TextView shortDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (shortDescription != null) {
                                    id = ViewIds.uiLabelHolder;
                                    if ((LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                                        id = ViewIds.uiLargeListCardView;
                                        MaterialCardView cardView = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (cardView != null) {
                                            id = ViewIds.uiSubtitleHolder;
                                            FrameLayout contentFrame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (contentFrame != null) {
                                                // The layout root must be a ConstraintLayout, or
                                                // this cast throws ClassCastException.
                                                return new AdBannerBinding((ConstraintLayout)view ,image,closeIcon,adLabel,longDescription,subtitle,title,shortDescription,cardView,contentFrame);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the id that failed. For example, if every view up to the title exists but
        // the title is missing, the message names tvAdTitle.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
