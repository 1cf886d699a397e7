/*
 * Holds a FrameLayout root and one MaterialButton, both supplied by the caller; getRoot returns
 * that FrameLayout, and nothing here looks views up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.button.MaterialButton;

public final class ButtonFrameBinding implements androidx.viewbinding.ViewBinding {

    public final MaterialButton actionButton;

    public final FrameLayout rootView;

    public ButtonFrameBinding(FrameLayout rootView, MaterialButton actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
