/*
 * Holds a root typed as a plain View, together with two image views and a text view, each passed
 * in and stored unchanged. Because the root is not a specific layout class, any view may serve as
 * root, and getRoot returns it as given.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class IconTextBinding implements ViewBinding {

    public final View rootView;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    public final AppCompatTextView titleText;

    public IconTextBinding(
        View rootView,
        AppCompatImageView leftIcon,
        AppCompatImageView rightIcon,
        AppCompatTextView titleText
    ) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
