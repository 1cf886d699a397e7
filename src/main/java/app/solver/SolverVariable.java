/*
 * Holds one variable's solver state: a priority used for ordering, nine goalDeltas slots, a
 * constant, a solved flag, and a duplicate-free list of rows that reference it. setValue and
 * updateFromRow push a change to every referencing row, then empty the list. reset returns the
 * variable to its initial defaults, with type 5.
 */
package app.solver;

import java.util.Arrays;

public final class SolverVariable implements Comparable {
    public float constant;
    public final float[] deltas = new float[9];
    public final float[] goalDeltas = new float[9];
    public int index = -1;
    public boolean inGoal;
    public int priority = -1;
    public int referenceCount = 0;
    /**
     * Starts with 16 slots and doubles in addReference when full; only the first rowCount slots
     * are live.
     */
    public InjectableFrameLayout[] rows = new InjectableFrameLayout[16];
    public int rowCount = 0;
    public boolean solved = false;
    public int type;
    public int usageCount = 0;

    public SolverVariable(int type) {
        this.type = type;
    }

    /**
     * Scans the live slots for the same row by identity and returns early if it is found.
     * Otherwise it appends, doubling capacity first when every slot is used.
     */
    public final void addReference(InjectableFrameLayout row) {
        int i = 0;
        while (true) {
            int count = this.rowCount;
            if (i >= count) {
                if (count >= this.rows.length) {
                    this.rows = (InjectableFrameLayout[]) Arrays.copyOf(this.rows, this.rows.length * 2);
                }
                InjectableFrameLayout[] injectableFrameLayoutArr = this.rows;
                int i2 = this.rowCount;
                injectableFrameLayoutArr[i2] = row;
                this.rowCount = i2 + 1;
                return;
            } else if (this.rows[i] != row) {
                i++;
            } else {
                return;
            }
        }
    }

    /**
     * Removes only the first identical entry, shifting later rows left so their order is kept.
     */
    public final void removeReference(InjectableFrameLayout row) {
        int count = this.rowCount;
        for (int i = 0; i < count; i++) {
            if (this.rows[i] == row) {
                for (int j = i; j < count - 1; j++) {
                    InjectableFrameLayout[] injectableFrameLayoutArr = this.rows;
                    injectableFrameLayoutArr[j] = injectableFrameLayoutArr[j + 1];
                }
                this.rowCount--;
                return;
            }
        }
    }

    public final void reset() {
        this.type = 5;
        this.usageCount = 0;
        this.priority = -1;
        this.index = -1;
        this.constant = 0.0f;
        this.solved = false;
        int count = this.rowCount;
        // Nulling the used slots keeps the array from holding rows reachable after reset.
        for (int i = 0; i < count; i++) {
            this.rows[i] = null;
        }
        this.rowCount = 0;
        this.referenceCount = 0;
        this.inGoal = false;
        Arrays.fill(this.goalDeltas, 0.0f);
    }

    @Override
    public final int compareTo(Object obj) {
        // Same ascending-priority order as ElementComparator kind 0.
        return this.priority - ((SolverVariable) obj).priority;
    }

    public final void setValue(BindingDialogFragment system, float value) {
        this.constant = value;
        this.solved = true;
        int count = this.rowCount;
        // The index is cleared before rows are updated, and rowCount is zeroed afterwards, so the
        // variable ends with no recorded rows.
        this.index = -1;
        for (int i = 0; i < count; i++) {
            this.rows[i].updateFromVariable(system, this, false);
        }
        this.rowCount = 0;
    }

    public final void updateFromRow(BindingDialogFragment system, InjectableFrameLayout row) {
        int count = this.rowCount;
        for (int i = 0; i < count; i++) {
            // Each referencing row substitutes the given row, and the list is emptied afterwards.
            this.rows[i].updateFromRow(system, row, false);
        }
        this.rowCount = 0;
    }

    @Override
    public final String toString() {
        return "" + this.priority;
    }
}
