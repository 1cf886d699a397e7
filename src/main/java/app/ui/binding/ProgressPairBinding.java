/*
 * Holds two ProgressBar references, one as the root and one as a child field, both stored as the
 * constructor receives them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

public final class ProgressPairBinding implements ViewBinding {
    public final ProgressBar rootView;

    public final ProgressBar progressBar;

    public ProgressPairBinding(ProgressBar rootView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
