/*
 * Holds a profile card under a ConstraintLayout root: an avatar image, a menu image button, a
 * title, a subtitle and a Material action button.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ProfileCardBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final AppCompatImageView avatar;
    public final AppCompatImageButton menuButton;
    public final AppCompatTextView title;
    public final AppCompatTextView subtitle;
    public final MaterialButton actionButton;

    /**
     * Arguments are stored in declaration order without checks. title and subtitle are both
     * AppCompatTextView, so swapping them still compiles. getRoot returns the root, not any child.
     */
    public ProfileCardBinding(ConstraintLayout rootView, AppCompatImageView avatar, AppCompatImageButton menuButton, AppCompatTextView title, AppCompatTextView subtitle, MaterialButton actionButton) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.menuButton = menuButton;
        this.title = title;
        this.subtitle = subtitle;
        this.actionButton = actionButton;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
