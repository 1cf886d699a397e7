package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The root is a plain View.
 */
public final class TextPairBinding implements androidx.viewbinding.ViewBinding {

    public final AppCompatImageView iconView;

    public final TextView primaryText;

    public final View rootView;

    public final TextView secondaryText;

    /**
     * The primary and secondary texts are both TextView; the primary one comes first. Swapping them still compiles.
     */
    public TextPairBinding(View rootView, AppCompatImageView iconView, TextView primaryText, TextView secondaryText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
