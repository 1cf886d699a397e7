/*
 * Binds one item layout with an icon, a title and a subtitle text under a ConstraintLayout root,
 * exposing them as final fields and the root through getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class PoiInfoItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * The icon comes first and the root last, unlike the field order. The two text views share a
     * type, so only position keeps title and subtitle apart.
     */
    public PoiInfoItemBinding(@NonNull AppCompatImageView icon, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
                               @NonNull ConstraintLayout root) {
        this.root = root;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
