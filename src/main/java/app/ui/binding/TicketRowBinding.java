/*
 * Binds a row with an icon and title, subtitle and value texts under a ConstraintLayout root,
 * exposing them as final fields and the root through getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TicketRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView valueText;

    /**
     * The three text views share a type, so only position maps title, subtitle and value to their
     * fields. Nothing is checked.
     */
    public TicketRowBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView title,
                             @NonNull AppCompatTextView subtitle,
                             @NonNull AppCompatTextView value) {
        this.root = rootView;
        this.icon = imageView;
        this.titleText = title;
        this.subtitleText = subtitle;
        this.valueText = value;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
