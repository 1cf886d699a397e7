package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Pairs a LinearLayout root with an icon and a label. The constructor stores the references it is
 * given without checks.
 */
public final class IconTextBinding2 implements ViewBinding {
    public final LinearLayout rootView;

    public final AppCompatImageView iconImage;
    public final TextView labelText;

    public IconTextBinding2(LinearLayout rootView, AppCompatImageView iconImage, TextView labelText) {
        this.rootView = rootView;

        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
