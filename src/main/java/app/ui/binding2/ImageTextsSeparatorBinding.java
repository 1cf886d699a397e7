/*
 * Holds typed references to a ConstraintLayout root, an image view, two text views and a separator
 * kept as plain View, all stored once by the constructor.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageTextsSeparatorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final View separator;

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * Parameter order differs from field order: separator comes first and root last, so callers
     * must pass the root as the fifth argument.
     */
    public ImageTextsSeparatorBinding(@NonNull View separator, @NonNull AppCompatImageView icon,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
            @NonNull ConstraintLayout root) {
        this.root = root;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.separator = separator;
    }

}
