package de.renmeno.mobile.travelsuite.ui.onboarding;

import android.view.View;

/**
 * This one listener class serves two buttons of the activity. $r8$classId picks the action when
 * the click arrives.
 */
public final class OnBoardingProfilingTourClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final OnBoardingProfilingTourActivity activity;

    public OnBoardingProfilingTourClickListener(OnBoardingProfilingTourActivity onBoardingProfilingTourActivity, int i) {
        this.$r8$classId = i;
        this.activity = onBoardingProfilingTourActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.$r8$classId;
        OnBoardingProfilingTourActivity onBoardingProfilingTourActivity = this.activity;
        // Value 0 runs openProfiling$lambda$7. Every other value runs openMainActivity$lambda$8,
        // so an unexpected id never fails.
        switch (i) {
            case 0:
                OnBoardingProfilingTourActivity.openProfiling$lambda$7(onBoardingProfilingTourActivity, view);
                return;
            default:
                OnBoardingProfilingTourActivity.openMainActivity$lambda$8(onBoardingProfilingTourActivity, view);
                return;
        }
    }
}
