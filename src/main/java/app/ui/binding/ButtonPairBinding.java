/*
 * Holds direct references to a ConstraintLayout root and its two MaterialButtons, so callers reach
 * them without repeated view lookups; getRoot hands back the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonPairBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final MaterialButton secondaryButton;

    public ButtonPairBinding(@NonNull ConstraintLayout rootView,
                              @NonNull MaterialButton primaryButton,
                              @NonNull MaterialButton secondaryButton) {
        this.root = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }
}
