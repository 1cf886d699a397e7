/*
 * Inflates the ad banner layout, finds each required child view and keeps it in a final field. The
 * two-argument inflate does the work: it inflates without attaching, then looks up ten ids one
 * after another. It either builds the binding or throws an exception naming the first id that came
 * back null. The three-argument inflate wraps it and adds the root to the parent only after every
 * lookup has succeeded, so a failed lookup never leaves a half-bound view in the parent.
 */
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

public final class AdBannerBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public final ImageView galleyBanner;

    public final AppCompatImageView ivRemove;

    public final TextView tvAd;

    public final TextView tvAdLongDescription;

    public final TextView tvAdSubtitle;

    /**
     * Filled from the view with id tvAdTitle.
     */
    public final TextView title;

    /**
     * Filled from the view with id tvAdshortDescription.
     */
    public final TextView shortDescription;

    /**
     * Filled from the view with id uiLargeListCardView.
     */
    public final MaterialCardView cardView;

    public final FrameLayout uiSubtitleHolder;

    /**
     * Arguments follow field order. The five TextView slots from tvAd to shortDescription can
     * be swapped without a compile error, so keep this order.
     */
    public AdBannerBinding(ConstraintLayout root,ImageView galleyBanner,AppCompatImageView ivRemove,TextView tvAd,TextView tvAdLongDescription,TextView tvAdSubtitle,
        TextView title,TextView shortDescription,MaterialCardView cardView,FrameLayout uiSubtitleHolder
    ) {
        this.root = root;
        this.galleyBanner = galleyBanner;
        this.ivRemove = ivRemove;
        this.tvAd = tvAd;
        this.tvAdLongDescription = tvAdLongDescription;
        this.tvAdSubtitle = tvAdSubtitle;
        this.title = title;
        this.shortDescription = shortDescription;
        this.cardView = cardView;
        this.uiSubtitleHolder = uiSubtitleHolder;
    }

    /**
     * Tries ten ids in a fixed order, and the first null result stops the chain. uiLabelHolder
     * must exist but is not stored.
     */
    public static AdBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        AdBannerBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // binding.root is the inflated view itself, so this adds the whole banner. parent is
            // dereferenced here only when attachToParent is true.
            parent.addView(binding.root);
        }
        return binding;
    }

    public static AdBannerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing parent with attach false lets the inflater apply the parent's layout params
        // without adding the view, which leaves attaching to the caller.
        View view = inflater.inflate(LayoutIds.element_ad_banner, parent, false);
        // id holds the view looked up last, so a missing one can be named in the error
        int id = ViewIds.galleyBanner;
        ImageView galleyBanner = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (galleyBanner != null) {
            id = ViewIds.ivRemove;
            AppCompatImageView ivRemove = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (ivRemove != null) {
                id = ViewIds.tvAd;
                TextView tvAd = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (tvAd != null) {
                    id = ViewIds.tvAdLongDescription;
                    TextView tvAdLongDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (tvAdLongDescription != null) {
                        id = ViewIds.tvAdSubtitle;
                        TextView tvAdSubtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (tvAdSubtitle != null) {
                            id = ViewIds.tvAdTitle;
                            TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (title != null) {
                                id = ViewIds.tvAdshortDescription;
                                TextView shortDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (shortDescription != null) {
                                    id = ViewIds.uiLabelHolder;
                                    // The label holder is only checked for presence and its
                                    // reference is dropped, so a layout without it still fails at
                                    // this step.
                                    if ((LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                                        id = ViewIds.uiLargeListCardView;
                                        MaterialCardView cardView = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (cardView != null) {
                                            id = ViewIds.uiSubtitleHolder;
                                            FrameLayout uiSubtitleHolder = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (uiSubtitleHolder != null) {
                                                // The cast assumes the layout's top view is a
                                                // ConstraintLayout. Any other root type throws
                                                // ClassCastException here, after all ids were found.
                                                return new AdBannerBinding((ConstraintLayout)view ,galleyBanner,ivRemove,tvAd,tvAdLongDescription,tvAdSubtitle,title,shortDescription,cardView,uiSubtitleHolder);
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
        // Reached only when some lookup returned null, and id still holds that lookup's id. For
        // example, if tvAd is missing, id is ViewIds.tvAd and the message names that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
