package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import l3.a_2;

/**
 * Only the root is kept. b() returns that same instance.
 */
public final class ConstraintRootBinding implements a_2 {
    @NonNull
    public final ConstraintLayout root;

    @Override
    @NonNull
    public View b() {
        return this.root;
    }

    public ConstraintRootBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

}
