package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The root is a plain View, so any view type can host it.
 */
public final class IconTextItemBinding implements androidx.viewbinding.ViewBinding {

    public final ImageView iconView;

    public final View rootView;

    public final AppCompatTextView textView;

    /**
     * Arguments: root, then the icon, then the text.
     */
    public IconTextItemBinding(View view, ImageView imageView, AppCompatTextView appCompatTextView) {
        this.rootView = view;
        this.iconView = imageView;
        this.textView = appCompatTextView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
