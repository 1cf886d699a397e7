package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps a single root layout with no child references. getRoot() returns it unchanged.
 */
public final class CompatLayoutBinding implements ViewBinding {

    public CompatLayoutBinding(@NonNull LinearLayoutCompat rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
