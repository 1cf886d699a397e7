package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * Keeps only the LinearLayoutCompat root, which b() returns.
 */
public final class LinearRootBinding2 implements l3.a_2 {

    public final LinearLayoutCompat root;

    public LinearRootBinding2(LinearLayoutCompat root) {
        this.root = root;
    }

    @Override
    public final View b() {
        return root;
    }
}
