package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import de.renmeno.coreui.AdacButton;
import l3.a_2;

/**
 * Binding with a LinearLayoutCompat root. b returns that root.
 */
public final class LinearButtonBinding implements a_2 {

    public final LinearLayoutCompat rootView;

    public LinearButtonBinding(LinearLayoutCompat rootView, AdacButton button) {
        this.rootView = rootView;
    }

    @Override public final View b() {
        return rootView;
    }
}
