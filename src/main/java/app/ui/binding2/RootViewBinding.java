/*
 * Wraps any View as a binding root with no child references; getRoot() returns exactly the view
 * passed to the constructor.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class RootViewBinding implements ViewBinding {

    @NonNull
    public final View root;

    public RootViewBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

}
