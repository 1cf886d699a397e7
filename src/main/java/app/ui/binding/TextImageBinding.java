package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds a title, a subtitle and an icon next to contentLayout. root is the outermost view and is
 * what getRoot() returns.
 */
public final class TextImageBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public final AppCompatTextView titleText;

    public final ConstraintLayout contentLayout;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView subtitleText;

    /**
     * Every argument is stored as given, and no view is checked for null here.
     */
    public TextImageBinding(
        ConstraintLayout root,
        AppCompatTextView titleText,
        ConstraintLayout contentLayout,
        AppCompatImageView iconImage,
        AppCompatTextView subtitleText
    ) {
        this.root = root;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
