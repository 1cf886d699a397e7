package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView;
import androidx.viewbinding.ViewBinding;

/**
 * ConstraintLayout root with an AppCompatButton and a scalable title text.
 */
public final class ButtonTextBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final AppCompatButton button;
    public final ScalableTextView title;

    public ButtonTextBinding(ConstraintLayout rootView, AppCompatButton button, ScalableTextView title) {
        this.rootView = rootView;
        this.button = button;
        this.title = title;
    }

    /**
     * Returns the ConstraintLayout, not the button.
     */
    @Override public final View getRoot() {
        return rootView;
    }
}
