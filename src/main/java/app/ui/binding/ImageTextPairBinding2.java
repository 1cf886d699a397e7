/*
 * Holds an icon and two texts inside a ConstraintLayout root that getRoot returns.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageTextPairBinding2 implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public final AppCompatImageView icon;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    /**
     * The root comes last here, after the icon and the two texts. The texts share a type, so keep
     * the title before the subtitle.
     */
    public ImageTextPairBinding2(AppCompatImageView icon,AppCompatTextView titleText,AppCompatTextView subtitleText,ConstraintLayout root) {
        this.root = root;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
