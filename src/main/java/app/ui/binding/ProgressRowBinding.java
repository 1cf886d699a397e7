/*
 * Holds a LinearLayout root with a label text and a ProgressBar, both supplied by the caller;
 * getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

public final class ProgressRowBinding implements androidx.viewbinding.ViewBinding {

    public final AppCompatTextView progressLabel;

    public final ProgressBar progressPrimary;

    public final LinearLayout rootView;

    /**
     * The label argument comes before the progress bar; their distinct types let the compiler
     * catch a swap.
     */
    public ProgressRowBinding(LinearLayout rootView, AppCompatTextView progressLabel, ProgressBar progressPrimary) {
        this.rootView = rootView;
        this.progressLabel = progressLabel;
        this.progressPrimary = progressPrimary;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
