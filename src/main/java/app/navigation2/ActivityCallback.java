/*
 * A Function0 whose kind chooses the action taken on target. Kind 0 closes the
 * NavigationViewModel's route cursor. Kind 1 passes that cursor's error to
 * TrackingStrings.throwIfNotNull. Any other kind calls reportFullyDrawn on a ComponentActivity.
 * Every branch returns null.
 */
package app.navigation2;

import feature.FeatureListener;
import app.tracking.TrackingStrings;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityCallback implements Function0 {
    public final int kind;
    public final Object target;

    public ActivityCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The type target must have depends on kind: NavigationViewModel for 0 and 1,
        // ComponentActivity otherwise. A mismatched pair fails with ClassCastException at the
        // cast.
        switch(this.kind) {
            case 0: {
                FeatureListener routeCursor = ((NavigationViewModel) this.target).getRouteCursor();
                if (routeCursor != null) {
                    routeCursor.close();
                }

                return null;
            }
            case 1: {
                FeatureListener routeCursor = ((NavigationViewModel) this.target).getRouteCursor();
                if (routeCursor != null) {
                    TrackingStrings.INSTANCE.throwIfNotNull(routeCursor.getError());
                }

                return null;
            }
            default: {
                ComponentActivity activity = (ComponentActivity) this.target;
                activity.reportFullyDrawn();
                return null;
            }
        }
    }
}
