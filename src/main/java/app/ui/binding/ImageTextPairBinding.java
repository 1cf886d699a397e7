/*
 * Holds a list row with an icon, an arrow, a title and a subtitle over a ConstraintLayout root,
 * all passed in and stored unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageTextPairBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final AppCompatImageView icon;
    public final AppCompatImageView arrow;
    public final AppCompatTextView title;
    public final AppCompatTextView subtitle;

    /**
     * The root is the last parameter here, not the first. icon and arrow share a type, as do title
     * and subtitle, so swapped arguments still compile.
     */
    public ImageTextPairBinding(AppCompatImageView icon, AppCompatImageView arrow, AppCompatTextView title, AppCompatTextView subtitle, ConstraintLayout rootView) {
        this.rootView = rootView;
        this.icon = icon;
        this.arrow = arrow;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
