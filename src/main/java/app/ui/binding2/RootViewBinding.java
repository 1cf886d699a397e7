package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;

import l3.a_2;

/**
 * Accepts any View as root, unlike the layout-typed bindings here.
 */
public final class RootViewBinding implements a_2 {

    @NonNull
    public final View root;

    public RootViewBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    @Override
    public View b() {
        return this.root;
    }

}
