package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * LinearLayout root with an icon and a text view. It uses plain platform widgets, not AppCompat
 * ones.
 */
public final class ImageTextBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final ImageView icon;
    public final TextView text;

    public ImageTextBinding(LinearLayout rootView, ImageView icon, TextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
