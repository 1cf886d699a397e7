package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.ui.sorting.SortSwitchView;

/**
 * The root is a ConstraintLayout holding the label and the switch view.
 */
public final class SortSwitchBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatTextView sortSwitchLabel;

    public final SortSwitchView svSortSwitch;

    /**
     * Arguments: root, then the label text view, then the switch view.
     */
    public SortSwitchBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, SortSwitchView sortSwitchView) {
        this.rootView = constraintLayout;
        this.sortSwitchLabel = appCompatTextView;
        this.svSortSwitch = sortSwitchView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
