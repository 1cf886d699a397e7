/*
 * Carries references to the views of a detail screen rooted in a ConstraintLayout, from buttons
 * and texts to a toolbar and loading indicators. Nothing here inflates or looks up views: the
 * caller supplies the root and all twelve children to the constructor, which just stores them, so
 * the arguments must follow the parameter order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.renmeno.coreui.AdacButton;
import de.renmeno.mobile.shared.ui.shared.viewElements.LoadingView;

import androidx.viewbinding.ViewBinding;

public final class DetailScreenBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * The three buttons share one type, so swapping their arguments still compiles but wires the
     * wrong views.
     */
    public final AdacButton primaryButton;
    public final AdacButton secondaryButton;
    public final AdacButton tertiaryButton;
    /**
     * A ConstraintLayout Group, which applies visibility to all the views it references together.
     */
    public final Group group;
    public final AppCompatImageView image;
    public final LoadingView loadingView;
    public final CircularProgressIndicator progressIndicator;
    public final MaterialToolbar toolbar;
    /**
     * titleText, subtitleText and footerText are plain TextViews while bodyText is an
     * AppCompatTextView; the constructor types enforce this split.
     */
    public final TextView titleText;
    public final TextView subtitleText;
    public final AppCompatTextView bodyText;
    public final TextView footerText;

    public DetailScreenBinding(
            ConstraintLayout rootView,
            AdacButton primaryButton,
            AdacButton secondaryButton,
            AdacButton tertiaryButton,
            Group group,
            AppCompatImageView image,
            LoadingView loadingView,
            CircularProgressIndicator progressIndicator,
            MaterialToolbar toolbar,
            TextView titleText,
            TextView subtitleText,
            AppCompatTextView bodyText,
            TextView footerText) {
        this.rootView = rootView;

        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.group = group;
        this.image = image;
        this.loadingView = loadingView;
        this.progressIndicator = progressIndicator;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
