/*
 * Holds the views of one row so callers reach them as fields instead of looking each up by id. The
 * constructor only stores the five references it receives, and getRoot hands back the root for
 * attaching or measuring.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Row with an image button, an icon and two texts. getRoot() returns root.
 */
public final class ActionRowBinding2 implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public final AppCompatImageButton actionButton;

    public final AppCompatImageView iconView;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    /**
     * Nothing here checks for null, so whoever builds the row must pass views that were already
     * found, in field order.
     */
    public ActionRowBinding2(ConstraintLayout root,AppCompatImageButton actionButton,AppCompatImageView iconView,AppCompatTextView titleText,AppCompatTextView subtitleText) {
        this.root = root;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
