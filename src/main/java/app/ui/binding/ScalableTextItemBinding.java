/*
 * Holds a pricing block: a ConstraintLayout root with a short description text, an inner
 * ConstraintLayout, a list container, an icon and a click area, all given to the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView;
import androidx.viewbinding.ViewBinding;

public final class ScalableTextItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final ScalableTextView tvShortDescription;
    public final ConstraintLayout uiPricingRoot;
    public final LinearLayoutCompat list;
    public final AppCompatImageView icon;
    /**
     * Typed as plain View, so any view type can serve as the click area.
     */
    public final View uiPricingShowMoreClickArea;

    /**
     * Parameter names differ from the field names. By position, titleText goes to
     * tvShortDescription, container to uiPricingRoot and divider to uiPricingShowMoreClickArea.
     * getRoot returns rootView, not uiPricingRoot.
     */
    public ScalableTextItemBinding(ConstraintLayout rootView, ScalableTextView titleText, ConstraintLayout container, LinearLayoutCompat list, AppCompatImageView icon, View divider) {
        this.rootView = rootView;
        this.tvShortDescription = titleText;
        this.uiPricingRoot = container;
        this.list = list;
        this.icon = icon;
        this.uiPricingShowMoreClickArea = divider;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
