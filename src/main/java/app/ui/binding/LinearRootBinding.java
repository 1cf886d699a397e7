package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout whose only bound view is its LinearLayout root.
 */
public final class LinearRootBinding implements ViewBinding {

    public final LinearLayout rootView;

    public LinearRootBinding(
        LinearLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
