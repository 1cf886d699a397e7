/*
 * Exposes a detail view rooted in a ScrollView: an image, an icon, a title and a description text.
 * The constructor stores these views unchanged and getRoot returns the scroll view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class ScrollDetailBinding implements ViewBinding {

    public final ScrollView rootView;
    public final ImageView image;
    public final AppCompatImageView iconView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView descriptionText;

    /**
     * titleText and descriptionText share a type, so the order of those two arguments alone
     * decides which field each text view lands in.
     */
    public ScrollDetailBinding(
        ScrollView rootView,
        ImageView image,
        AppCompatImageView iconView,
        AppCompatTextView titleText,
        AppCompatTextView descriptionText
    ) {
        this.rootView = rootView;
        this.image = image;
        this.iconView = iconView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
