/*
 * Carries the views of a card under a ConstraintLayout root: a loadable image, an icon, a linear
 * text container and a label. The class offers only the constructor and getRoot, so the views must
 * be found by the caller and passed in this order. Each field keeps exactly the reference passed
 * in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.ui.image.LoadableImageView;

import androidx.viewbinding.ViewBinding;

public final class ImageTextCardBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final LoadableImageView image;
    public final AppCompatImageView icon;
    public final LinearLayout textContainer;
    public final AppCompatTextView labelText;

    public ImageTextCardBinding(
        ConstraintLayout rootView,
        LoadableImageView image,
        AppCompatImageView icon,
        LinearLayout textContainer,
        AppCompatTextView labelText
    ) {
        this.rootView = rootView;
        this.image = image;
        this.icon = icon;
        this.textContainer = textContainer;
        this.labelText = labelText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
