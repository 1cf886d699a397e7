package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import l3.a_2;

/**
 * Holds the root linear layout and a second one. b() always returns the root, never secondary.
 */
public final class TwoLinearLayoutsBinding implements a_2 {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout secondary;

    public TwoLinearLayoutsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout secondary) {
        this.root = rootView;
        this.secondary = secondary;
    }

    @Override
    @NonNull
    public View b() {
        return this.root;
    }
}
