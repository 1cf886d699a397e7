/*
 * Inflates the ticket item layout and binds its ConstraintLayout root, an icon, a ripple view and
 * three text views. inflate looks up each child by ID in turn and throws as soon as one is
 * missing. It then passes everything to the constructor, which stores the references without
 * checks. getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidutil.AbstractServiceLocator;
import app.resources3.LayoutIds;
import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class TicketItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final View rippleView;
    @NonNull
    public final AppCompatTextView statusText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Text arguments are stored in the order status, subtitle, title, matching inflate's call:
     * text fills statusText and infoText fills subtitleText.
     */
    public TicketItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageView, @NonNull View rippleView,
                              @NonNull AppCompatTextView text,
                              @NonNull AppCompatTextView infoText,
                              @NonNull AppCompatTextView title) {
        this.root = rootView;
        this.icon = imageView;
        this.rippleView = rippleView;
        this.statusText = text;
        this.subtitleText = infoText;
        this.titleText = title;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static TicketItemBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // The parent is passed only so the layout params fit it. attachToRoot false means the view
        // is never added to the parent here.
        final View rootView = layoutInflater.inflate(LayoutIds.element_d_ticket_item, parent, false);
        AppCompatImageView icon = (AppCompatImageView) AbstractServiceLocator.findDescendantView(rootView, ViewIds.ivTicket);
        // A null lookup means the ID is missing, and the exception text carries the resource name
        // from getResourceName. Checks run icon, ripple, status, subtitle, title, so only the
        // first missing view is reported; with status and title both absent, the error names
        // tvTicketStatus.
        if (icon == null)
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.ivTicket));

        // Kept as plain View with no cast, so a view of any type with this ID passes.
        View rippleView = AbstractServiceLocator.findDescendantView(rootView, ViewIds.rippleView);
        if (rippleView == null)
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.rippleView));

        // The cast runs before the null check. A null passes the cast, but a view of another type
        // throws ClassCastException instead of the missing-view error.
        AppCompatTextView statusText = (AppCompatTextView) AbstractServiceLocator.findDescendantView(rootView, ViewIds.tvTicketStatus);
        if (statusText == null)
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvTicketStatus));

        AppCompatTextView subtitle = (AppCompatTextView) AbstractServiceLocator.findDescendantView(rootView, ViewIds.tvTicketSubtitle);
        if (subtitle == null)
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvTicketSubtitle));

        AppCompatTextView title = (AppCompatTextView) AbstractServiceLocator.findDescendantView(rootView, ViewIds.tvTicketTitle);
        if (title == null)
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.tvTicketTitle));

        // The root cast happens only after all lookups pass. It throws ClassCastException if the
        // layout root is not a ConstraintLayout.
        return new TicketItemBinding((ConstraintLayout) rootView, icon, rippleView, statusText, subtitle, title);
    }

}
