/*
 * Adapts a CompoundButton checked-change listener to a CheckedAction; it fires the action on every
 * change, whether the button became checked or unchecked.
 */
package ui.listener;

import android.widget.CompoundButton;

public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    public final CheckedAction target;

    public CheckedChangeForwarder(CheckedAction target) {
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The button and the new checked state are dropped; the target gets no arguments.
        target.trigger();
    }
}
