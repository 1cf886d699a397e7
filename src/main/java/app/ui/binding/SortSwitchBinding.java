/*
 * Binds the element_sort_switch layout: inflate creates it detached under parent and wires its
 * label and SortSwitchView by id, and getRoot returns the inflated ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.ui.sorting.SortSwitchView;
import de.renmeno.tourset.R;

public final class SortSwitchBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatTextView sortSwitchLabel;

    public final SortSwitchView svSortSwitch;

    public SortSwitchBinding(ConstraintLayout rootView, AppCompatTextView sortSwitchLabel, SortSwitchView svSortSwitch) {
        this.rootView = rootView;
        this.sortSwitchLabel = sortSwitchLabel;
        this.svSortSwitch = svSortSwitch;
    }

    /**
     * Inflates element_sort_switch for parent without attaching it.
     */
    public static SortSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing parent with false lets the parent's layout params apply while the view stays
        // detached, for the caller to add.
        View view = inflater.inflate(R.layout.element_sort_switch, parent, false);
        // The root must be a ConstraintLayout or the cast throws; both children are found below it
        // by id.
        return new SortSwitchBinding((ConstraintLayout) view,
            (AppCompatTextView) view.findViewById(R.id.sort_switch_label),
            (SortSwitchView) view.findViewById(R.id.sv_sort_switch));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
