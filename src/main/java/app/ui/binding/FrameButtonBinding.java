package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import de.renmeno.coreui.AdacButton;
import l3.a_2;

/**
 * A FrameLayout root wrapping one button. b returns the frame, not the button.
 */
public final class FrameButtonBinding implements a_2 {

    public final FrameLayout rootView;
    public final AdacButton button;

    public FrameButtonBinding(FrameLayout rootView, AdacButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override public final View b() {
        return rootView;
    }
}
