/*
 * Compares objects in one of three ways, chosen by kind. Kind 0 orders SolverVariables by
 * ascending priority. Kind 2 orders MaterialButtons by checked state, then pressed state, then
 * position in the owning toggle group. Any other kind orders RankedItems by their precedes
 * relation. Owner is read only by kind 2.
 */
package app.solver;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

import order.RankedItem;

public final class ElementComparator implements Comparator<Object> {
    public final int kind;
    public final Object owner;

    public ElementComparator(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                // Subtracting priorities puts the lower one first, e.g. 3 against 5 gives -2.
                return ((SolverVariable) ((SolverVariable) left)).priority - ((SolverVariable) ((SolverVariable) right)).priority;
            default:
                RankedItem first = (RankedItem) left;
                RankedItem second = (RankedItem) right;
                // Returns 0 when neither item precedes the other, so such items count as equal.
                return first.precedes(second) ? -1 : second.precedes(first) ? 1 : 0;
            case 2:
                MaterialButton b1 = (MaterialButton) left;
                MaterialButton b2 = (MaterialButton) right;
                // Boolean.compareTo puts false before true, so unchecked buttons sort ahead of
                // checked ones.
                int result = Boolean.valueOf(b1.isChecked()).compareTo(Boolean.valueOf(b2.isChecked()));
                if (result != 0) {
                    return result;
                }
                int result2 = Boolean.valueOf(b1.isPressed()).compareTo(Boolean.valueOf(b2.isPressed()));
                if (result2 != 0) {
                    return result2;
                }
                // For kind 2 the owner must be a MaterialButtonToggleGroup, or this cast throws
                // ClassCastException.
                ViewGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) this.owner;
                return Integer.valueOf(materialButtonToggleGroup.indexOfChild(b1)).compareTo(Integer.valueOf(materialButtonToggleGroup.indexOfChild(b2)));
        }
    }
}
