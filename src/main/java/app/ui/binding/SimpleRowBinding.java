/*
 * Binds a row with start and end icons, a title and an inner LinearLayout. The root is typed as
 * plain View, so any view type can serve as root, and getRoot returns it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class SimpleRowBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final AppCompatImageView iconStart;
    @NonNull
    public final AppCompatImageView iconEnd;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final LinearLayout container;

    /**
     * imageView becomes iconStart, and both icons share a type, so only argument position keeps
     * start and end apart. The final modifiers on the parameters only stop reassignment inside
     * this constructor.
     */
    public SimpleRowBinding(@NonNull View rootView, @NonNull final AppCompatImageView imageView,
                             @NonNull final AppCompatImageView iconEnd, @NonNull final AppCompatTextView titleText,
                             @NonNull final LinearLayout container) {
        this.root = rootView;
        this.iconStart = imageView;
        this.iconEnd = iconEnd;
        this.titleText = titleText;
        this.container = container;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
