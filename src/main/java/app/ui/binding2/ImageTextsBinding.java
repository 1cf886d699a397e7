/*
 * Holds typed references to a ConstraintLayout root and four children, one image view and three
 * text views, supplied by whoever found them. Every field is final and set only in the
 * constructor, so a binding keeps pointing at the same views for its whole life.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageTextsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView detailText;

    /**
     * Arguments are stored unchecked, each in the field of the same name.
     */
    public ImageTextsBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView icon,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatTextView detailText) {
        this.root = root;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

}
