/*
 * Binds a card with a title, a subtitle, two icons and a footer container under a ConstraintLayout
 * root. bind first checks that every required id resolves under the given view, then looks each
 * one up again and passes the results to the constructor in field order.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class InfoCardBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final AppCompatTextView titleText;
    public final AppCompatImageView leftIcon;
    public final AppCompatTextView subtitleText;
    public final AppCompatImageView rightIcon;
    public final ConstraintLayout footerContainer;

    public InfoCardBinding(
        ConstraintLayout rootView,
        AppCompatTextView titleText,
        AppCompatImageView leftIcon,
        AppCompatTextView subtitleText,
        AppCompatImageView rightIcon,
        ConstraintLayout footerContainer
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.leftIcon = leftIcon;
        this.subtitleText = subtitleText;
        this.rightIcon = rightIcon;
        this.footerContainer = footerContainer;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /** Binds the tour duration card: distance on the left, duration on the right, in a footer row. */
    public static InfoCardBinding bind(View rootView) {
        // The array order matches the constructor's parameters after the root, so ids[0] to ids[4]
        // feed titleText, leftIcon, subtitleText, rightIcon and footerContainer.
        int[] ids = {
            de.renmeno.tourset.R.id.titleText, de.renmeno.tourset.R.id.leftIcon,
            de.renmeno.tourset.R.id.subtitleText, de.renmeno.tourset.R.id.rightIcon,
            de.renmeno.tourset.R.id.footerContainer};
        for (int id : ids) {
            // All ids are checked before anything is built, and the first missing id in array
            // order is the one reported. For example, if only footerContainer is absent, the first
            // four checks pass and the NullPointerException names footerContainer.
            if (rootView.findViewById(id) == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
            }
        }
        // Each findViewById result is cast to the type of the parameter it is passed to, so a view
        // of the wrong class fails with a ClassCastException.
        return new InfoCardBinding((ConstraintLayout) rootView,
            rootView.findViewById(ids[0]), rootView.findViewById(ids[1]),
            rootView.findViewById(ids[2]), rootView.findViewById(ids[3]),
            rootView.findViewById(ids[4]));
    }
}
