package app.membership.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import membercard.WalletViewModel;

/**
 * Binding of dialog_club_card, the member card dialog: its views and the variables the card binds
 * (the wallet view model, the label shown when the card has no validity text, and whether the
 * close button is enabled). MembershipBarcodeBinding binds them; its 15 live data slots are the
 * view model's fields.
 */
public abstract class ProfileCardBinding extends ViewDataBinding {

    public final ImageButton closeButton;
    public final TextView titleText;
    public final ImageView iconImage;
    public final View divider;
    public final ImageView badgeImage;
    public final ImageView logoImage;
    public final ImageView arrowImage;
    public final ImageView statusImage;
    public final TextView titleLabel;
    public final TextView subtitleLabel;
    public final TextView detailLabel;
    public final TextView actionLabel;
    public final View separator;
    public final TextView footerLabel;
    public final ImageView footerImage;
    public final TextView captionLabel;
    public final TextView hintLabel;

    protected WalletViewModel viewModel;
    protected Integer defaultValidityText;
    protected Boolean enabled;

    protected ProfileCardBinding(Object bindingComponent, View root, ImageButton closeButton, TextView titleText,
            ImageView iconImage, View divider, ImageView badgeImage, ImageView logoImage, ImageView arrowImage,
            ImageView statusImage, TextView titleLabel, TextView subtitleLabel, TextView detailLabel,
            TextView actionLabel, View separator, TextView footerLabel, ImageView footerImage,
            TextView captionLabel, TextView hintLabel) {
        super(bindingComponent, root, 15);
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.divider = divider;
        this.badgeImage = badgeImage;
        this.logoImage = logoImage;
        this.arrowImage = arrowImage;
        this.statusImage = statusImage;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.detailLabel = detailLabel;
        this.actionLabel = actionLabel;
        this.separator = separator;
        this.footerLabel = footerLabel;
        this.footerImage = footerImage;
        this.captionLabel = captionLabel;
        this.hintLabel = hintLabel;
    }

    public WalletViewModel getViewModel() {
        return viewModel;
    }

    /** A new view model rebinds every view (the bound pass reads all its live data). */
    public void setViewModel(WalletViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    /** The string resource shown while the card has no validity text of its own. */
    public Integer getCount() {
        return defaultValidityText;
    }

    public void setCount(Integer defaultValidityText) {
        this.defaultValidityText = defaultValidityText;
        invalidateAll();
    }

    public abstract void setEnabled(Boolean enabled);
}
