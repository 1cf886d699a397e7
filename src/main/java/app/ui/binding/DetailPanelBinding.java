/*
 * Gives field access to the views of a detail panel under a ConstraintLayout root: several
 * scalable text views, two linear rows, dividers, a clickable area, an image and a text view. The
 * constructor takes its parameters in a fixed order and stores several of them under field names
 * that differ from the parameter names, so the mapping must be read from the assignments. getRoot
 * returns the root layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView;

import androidx.viewbinding.ViewBinding;

public final class DetailPanelBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final View divider;
    public final ScalableTextView tvClosedDescription;
    public final ScalableTextView subtitleText;
    public final ScalableTextView tvOpenDescription;
    public final LinearLayoutCompat infoRow;
    public final View separator;
    public final ConstraintLayout uiOpeningHourRoot;
    public final View uiOpeningHourShowMoreClickArea;
    public final LinearLayoutCompat actionRow;
    public final AppCompatImageView uiOpeningHoursShowMore;
    public final AppCompatTextView uiTvOpenHourHolidayDisclaimer;
    public final ScalableTextView footerText;

    public DetailPanelBinding(
        ConstraintLayout rootView,
        View divider,
        ScalableTextView titleText,
        ScalableTextView subtitleText,
        ScalableTextView valueText,
        LinearLayoutCompat infoRow,
        View separator,
        ConstraintLayout detailsContainer,
        View footerView,
        LinearLayoutCompat actionRow,
        AppCompatImageView icon,
        AppCompatTextView badgeText,
        ScalableTextView footerText
    ) {
        this.rootView = rootView;
        this.divider = divider;
        // The parameter titleText ends up in tvClosedDescription and valueText in
        // tvOpenDescription. Code that constructs this binding must pass the views in this
        // positional order, whatever the parameter names suggest.
        this.tvClosedDescription = titleText;
        this.subtitleText = subtitleText;
        this.tvOpenDescription = valueText;
        this.infoRow = infoRow;
        this.separator = separator;
        // detailsContainer, footerView, icon and badgeText likewise land in the uiOpeningHour
        // fields, so code that reads the fields uses those names.
        this.uiOpeningHourRoot = detailsContainer;
        this.uiOpeningHourShowMoreClickArea = footerView;
        this.actionRow = actionRow;
        this.uiOpeningHoursShowMore = icon;
        this.uiTvOpenHourHolidayDisclaimer = badgeText;
        this.footerText = footerText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
