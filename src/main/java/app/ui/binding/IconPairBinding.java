package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The root is a ConstraintLayout. The LinearLayout icon group is passed last.
 */
public final class IconPairBinding implements androidx.viewbinding.ViewBinding {

    public final LinearLayout iconGroup;

    public final AppCompatImageView iconPrimary;

    public final AppCompatImageView iconSecondary;

    public final ConstraintLayout rootView;

    /**
     * The two AppCompatImageViews go primary then secondary. Swapping them still compiles.
     */
    public IconPairBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, LinearLayout linearLayout) {
        this.rootView = constraintLayout;
        this.iconPrimary = appCompatImageView;
        this.iconSecondary = appCompatImageView2;
        this.iconGroup = linearLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
