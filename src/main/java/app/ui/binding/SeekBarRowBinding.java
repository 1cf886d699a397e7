/*
 * Binds a row under a ConstraintLayout root with two text views, a seek bar and a divider. The
 * constructor stores each view as given and getRoot returns the root. primaryText and
 * secondaryText share a type, so their argument order alone decides which field gets which view.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SeekBarRowBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final AppCompatTextView primaryText;
    public final AppCompatTextView secondaryText;
    public final AppCompatSeekBar seekBar;
    public final View divider;

    public SeekBarRowBinding(
        ConstraintLayout rootView,
        AppCompatTextView primaryText,
        AppCompatTextView secondaryText,
        AppCompatSeekBar seekBar,
        View divider
    ) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.seekBar = seekBar;
        this.divider = divider;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
