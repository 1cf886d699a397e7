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
    public TextPairBinding(View view, AppCompatImageView appCompatImageView, TextView textView, TextView textView2) {
        this.rootView = view;
        this.iconView = appCompatImageView;
        this.primaryText = textView;
        this.secondaryText = textView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
