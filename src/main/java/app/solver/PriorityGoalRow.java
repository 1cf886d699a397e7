/*
 * Holds a goal row as the first size entries of variables, each carrying nine goalDeltas slots.
 * pickPivot chooses which variable to pivot on next. updateFromRow substitutes another row's
 * definition into the goal. addToGoal and removeFromGoal keep the list and each variable's inGoal
 * flag in step. sortedVariables is only a scratch buffer for re-sorting. The shared helper has its
 * data set to the variable being worked on before its goalDeltas are read.
 */
package app.solver;

import java.util.Arrays;

import app.holder.SignatureEmojiHolder;
import app.holder.VariableHolder;

public final class PriorityGoalRow extends InjectableFrameLayout {
    public VariableHolder helper;
    public SolverVariable[] sortedVariables;
    public int size;
    public SolverVariable[] variables;

    public PriorityGoalRow(SignatureEmojiHolder signatureEmojiHolder) {
        super(signatureEmojiHolder);
    }

    // Goal deltas are compared from the last slot down to pick the pivot candidate.
    @Override
    public final SolverVariable pickPivot(boolean[] avoid) {
        // -1 means no candidate found yet; it stays -1 and null is returned when no eligible
        // variable has a negative leading delta.
        int candidateIndex = -1;
        for (int i = 0; i < this.size; i++) {
            SolverVariable solverVariable = this.variables[i];
            // avoid is indexed by priority, so it must be longer than the highest priority in the
            // row.
            if (!avoid[solverVariable.priority]) {
                this.helper.data = solverVariable;
                if (candidateIndex == -1) {
                    // The first candidate needs its highest nonzero slot, scanning down from 8, to
                    // be negative. Deltas zero except [3]=-2 qualify; adding [5]=1 stops the scan
                    // at a positive value and disqualifies it.
                    int k = 8;
                    while (k >= 0) {
                        float value = ((SolverVariable) this.helper.data).goalDeltas[k];
                        if (value > 0.0f) {
                            break;
                        } else if (value < 0.0f) {
                            candidateIndex = i;
                            break;
                        } else {
                            k--;
                        }
                    }
                } else {
                    SolverVariable solverVariable2 = this.variables[candidateIndex];
                    // Later variables are compared slot by slot from 8 down and win at the first
                    // slot where theirs is smaller. For example, candidate [8]=-1 loses to [8]=-3.
                    // A winner therefore always has a negative leading delta.
                    int j = 8;
                    while (j >= 0) {
                        float value2 = solverVariable2.goalDeltas[j];
                        float value3 = ((SolverVariable) this.helper.data).goalDeltas[j];
                        if (value3 == value2) {
                            j--;
                        } else {
                            if (value3 < value2) {
                                candidateIndex = i;
                            }
                            break;
                        }
                    }
                }
            }
        }
        if (candidateIndex == -1) {
            return null;
        }
        return this.variables[candidateIndex];
    }

    @Override
    public final boolean isEmpty() {
        return this.size == 0;
    }

    /**
     * Replaces the given row's variable in the goal by that row's entries, each weighted by its
     * coefficient.
     */
    @Override
    public final void updateFromRow(BindingDialogFragment system, InjectableFrameLayout inputsContainer, boolean removeFromDefinition) {
        float d;
        SolverVariable solverVariable = inputsContainer.variable;
        // A row with no variable leaves the goal unchanged.
        if (solverVariable != null) {
            BaseBindingFragment container = inputsContainer.entries;
            int numberOfInputs = container.count();
            for (int i = 0; i < numberOfInputs; i++) {
                SolverVariable input = container.variableAt(i);
                float currentDValue = container.valueAt(i);
                this.helper.data = input;
                if (input.inGoal) {
                    // Stays true only if all nine slots end below 1e-4 in magnitude; the input
                    // then has nothing left in the goal.
                    boolean addToSolution = true;
                    for (int j = 0; j < 9; j++) {
                        float[] fArr = ((SolverVariable) this.helper.data).goalDeltas;
                        float f = fArr[j] + (solverVariable.goalDeltas[j] * currentDValue);
                        fArr[j] = f;
                        // Near-zero sums are snapped to 0. For example, 0.5 + (-0.5 × 1) clears
                        // the slot.
                        if (Math.abs(f) < 1.0E-4f) {
                            ((SolverVariable) this.helper.data).goalDeltas[j] = 0.0f;
                        } else {
                            addToSolution = false;
                        }
                    }
                    if (addToSolution) {
                        ((PriorityGoalRow) this.helper.aux).removeFromGoal((SolverVariable) this.helper.data);
                    }
                } else {
                    // An input not yet in the goal has its slots overwritten with the row
                    // variable's deltas times the coefficient. Products below 1e-4 become 0; for
                    // example, 2 × 0.00003 gives 0.
                    for (int j2 = 0; j2 < 9; j2++) {
                        float mEpsilon = solverVariable.goalDeltas[j2];
                        if (mEpsilon != 0.0f) {
                            float d2 = mEpsilon * currentDValue;
                            if (Math.abs(d2) < 1.0E-4f) {
                                d = 0.0f;
                            } else {
                                d = d2;
                            }
                            ((SolverVariable) this.helper.data).goalDeltas[j2] = d;
                        } else {
                            ((SolverVariable) this.helper.data).goalDeltas[j2] = 0.0f;
                        }
                    }
                    addToGoal(input);
                }
                // Runs once per input. A row constant of 2 with coefficients 1, 1 and 0.5 adds 2 +
                // 2 + 1 = 5.
                this.constant += inputsContainer.constant * currentDValue;
            }
            // The substituted variable leaves the goal once its inputs have taken its place.
            removeFromGoal(solverVariable);
        }
    }

    public final void addToGoal(SolverVariable solverVariable) {
        // When full, variables doubles and sortedVariables gets twice the new length. For example,
        // capacity 8 becomes 16 and 32.
        int i = this.size + 1;
        SolverVariable[] solverVariableArr = this.variables;
        if (i > solverVariableArr.length) {
            SolverVariable[] solverVariableArr2 = (SolverVariable[]) Arrays.copyOf(solverVariableArr, solverVariableArr.length * 2);
            this.variables = solverVariableArr2;
            this.sortedVariables = (SolverVariable[]) Arrays.copyOf(solverVariableArr2, solverVariableArr2.length * 2);
        }
        SolverVariable[] solverVariableArr3 = this.variables;
        int i2 = this.size;
        solverVariableArr3[i2] = solverVariable;
        int i3 = i2 + 1;
        this.size = i3;
        // Re-sorts only when the new variable's priority is below the previous last entry's,
        // keeping ascending order. Priorities [1,4] plus 2 become [1,2,4]; appending in order
        // skips the sort.
        if (i3 > 1 && solverVariableArr3[i2 - 1].priority > solverVariable.priority) {
            for (int i4 = 0; i4 < this.size; i4++) {
                this.sortedVariables[i4] = this.variables[i4];
            }
            Arrays.sort(this.sortedVariables, 0, this.size, new ElementComparator(this, 0));
            for (int i5 = 0; i5 < this.size; i5++) {
                this.variables[i5] = this.sortedVariables[i5];
            }
        }
        solverVariable.inGoal = true;
        // addReference ignores a row that is already recorded, so repeated adds do not duplicate
        // the back-reference.
        solverVariable.addReference(this);
    }

    public final void removeFromGoal(SolverVariable solverVariable) {
        // Matches by identity and shifts later entries left to keep the order. An absent variable
        // is a no-op.
        for (int i = 0; i < this.size; i++) {
            if (this.variables[i] == solverVariable) {
                for (int j = i; j < this.size - 1; j++) {
                    SolverVariable[] solverVariableArr = this.variables;
                    solverVariableArr[j] = solverVariableArr[j + 1];
                }
                this.size--;
                solverVariable.inGoal = false;
                return;
            }
        }
    }

    @Override
    public final String toString() {
        // Each variable is formatted through the helper after its data is set.
        String ret = " goal -> (" + this.constant + ") : ";
        for (int i = 0; i < this.size; i++) {
            this.helper.data = this.variables[i];
            ret = ret + this.helper + " ";
        }
        return ret;
    }
}
