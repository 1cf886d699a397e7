/*
 * Adapts an already inflated LinearLayoutCompat to the ViewBinding interface. Whatever reference
 * the constructor receives, null included, is stored and returned as is.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * Keeps only the LinearLayoutCompat root, which getRoot() returns.
 */
public final class LinearRootBinding2 implements androidx.viewbinding.ViewBinding {

    public final LinearLayoutCompat root;

    public LinearRootBinding2(LinearLayoutCompat root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
