package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import l3.a_2;

/**
 * Wraps a single root layout with no child references. b() returns it unchanged.
 */
public final class CompatLayoutBinding implements a_2 {

    public CompatLayoutBinding(@NonNull LinearLayoutCompat rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    @Override
    public View b() {
        return this.rootLayout;
    }
}
