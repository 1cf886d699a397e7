package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import de.renmeno.coreui.AdacButton;
import androidx.viewbinding.ViewBinding;

/**
 * A FrameLayout root wrapping one button. b returns the frame, not the button.
 */
public final class FrameButtonBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final AdacButton button;

    public FrameButtonBinding(FrameLayout rootView, AdacButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
