/*
 * Holds a ConstraintLayout root with two image views and a LinearLayout group, all supplied by the
 * caller; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class IconPairBinding implements androidx.viewbinding.ViewBinding {

    public final LinearLayout iconGroup;

    public final AppCompatImageView iconPrimary;

    public final AppCompatImageView iconSecondary;

    public final ConstraintLayout rootView;

    /**
     * The primary and secondary icons share a type and come before the group, so swapping them
     * still compiles.
     */
    public IconPairBinding(ConstraintLayout rootView, AppCompatImageView iconPrimary, AppCompatImageView iconSecondary, LinearLayout iconGroup) {
        this.rootView = rootView;
        this.iconPrimary = iconPrimary;
        this.iconSecondary = iconSecondary;
        this.iconGroup = iconGroup;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
