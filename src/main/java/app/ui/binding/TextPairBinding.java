package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The root is a plain View.
 */
public final class TextPairBinding implements androidx.viewbinding.ViewBinding {

    public final AppCompatImageView icon;

    public final TextView label;

    public final View rootView;

    public final TextView value;

    /**
     * The label and value are both TextView; label comes first. Swapping them still compiles.
     */
    public TextPairBinding(View view, AppCompatImageView appCompatImageView, TextView textView, TextView textView2) {
        this.rootView = view;
        this.icon = appCompatImageView;
        this.label = textView;
        this.value = textView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
