/*
 * Runs a stored Kotlin callback when the empty-state view is clicked; the variant selects a
 * branch, and both branches run the same callback.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewElements;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class EmptyStateClickListener implements View.OnClickListener {
    /** Selects which button handler of the empty state this listener forwards to. */
    public final int variant;
    public final Function0 action;

    public EmptyStateClickListener(Function0 function0, int i) {
        this.variant = i;
        this.action = function0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        Function0 function0 = this.action;
        switch (i) {
            case 0:
                // A null action turns the click into a no-op instead of a NullPointerException.
                if (function0 != null) function0.invoke();
                return;
            default:
                if (function0 != null) function0.invoke();
                return;
        }
    }
}
