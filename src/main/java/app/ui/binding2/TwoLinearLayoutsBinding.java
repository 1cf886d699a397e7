package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the root linear layout and a second one. getRoot() always returns the root, never secondary.
 */
public final class TwoLinearLayoutsBinding implements ViewBinding {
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
    public View getRoot() {
        return this.root;
    }
}
