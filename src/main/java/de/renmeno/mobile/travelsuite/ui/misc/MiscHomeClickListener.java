/*
 * One click listener class serves five handlers of MiscHomeFragment, chosen by the index passed at
 * construction.
 */
package de.renmeno.mobile.travelsuite.ui.misc;

import android.view.View;

public final class MiscHomeClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; onClick uses it to select which handler to call.
     */
    public final int i;
    public final MiscHomeFragment fragment;

    public MiscHomeClickListener(MiscHomeFragment miscHomeFragment, int i) {
        this.i = i;
        this.fragment = miscHomeFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.i;
        MiscHomeFragment miscHomeFragment = this.fragment;
        // Indexes 0 to 3 each map to their own handler, and any other value, negatives included,
        // falls through to onViewCreated$lambda$4. For example, 7 or -1 both run lambda$4.
        switch (i) {
            case 0:
                MiscHomeFragment$onViewCreated$5.onClick(miscHomeFragment, view);
                return;
            case 1:
                MiscHomeFragment.onViewCreated$lambda$1(miscHomeFragment, view);
                return;
            case 2:
                MiscHomeFragment.onViewCreated$lambda$2(miscHomeFragment, view);
                return;
            case 3:
                MiscHomeFragment.onViewCreated$lambda$3(miscHomeFragment, view);
                return;
            default:
                MiscHomeFragment.onViewCreated$lambda$4(miscHomeFragment, view);
                return;
        }
    }
}
