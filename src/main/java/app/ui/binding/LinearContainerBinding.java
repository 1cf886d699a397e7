/*
 * Wraps only a LinearLayout root, which getRoot returns; there are no child views, inflate or
 * bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearContainerBinding implements ViewBinding {

    public final LinearLayout rootView;

    public LinearContainerBinding(LinearLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
