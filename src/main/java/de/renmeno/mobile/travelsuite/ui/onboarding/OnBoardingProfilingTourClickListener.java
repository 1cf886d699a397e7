package de.renmeno.mobile.travelsuite.ui.onboarding;

import android.view.View;

import app.adapter.ActivityTransitions;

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
        // Value 0 opens the profiling on top, as the continue button does. Every other value opens
        // the main screen in a new task, as the skip text does, so an unexpected id never fails.
        switch (i) {
            case 0:
                onBoardingProfilingTourActivity.goToProfiling();
                ActivityTransitions.INSTANCE.applyTransition(onBoardingProfilingTourActivity);
                return;
            default:
                onBoardingProfilingTourActivity.goToMainActivity();
                return;
        }
    }
}
