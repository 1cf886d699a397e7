/*
 * Forwards a click to OnBoardingAppTourActivity's primary or secondary button handler, chosen by
 * the id set at construction.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding;

import android.view.View;

public final class OnBoardingAppTourClickListener implements View.OnClickListener {
    public final int id;
    public final OnBoardingAppTourActivity activity;

    public OnBoardingAppTourClickListener(OnBoardingAppTourActivity onBoardingAppTourActivity, int i) {
        this.id = i;
        this.activity = onBoardingAppTourActivity;
    }

    @Override
    public final void onClick(View view) {
        // The id and activity are copied to locals first, which changes nothing about which
        // handler runs.
        int i = this.id;
        OnBoardingAppTourActivity onBoardingAppTourActivity = this.activity;
        // 0 selects the primary handler; any other id selects the secondary.
        switch (i) {
            case 0:
                OnBoardingAppTourActivity.onPrimaryButtonClick(onBoardingAppTourActivity, view);
                return;
            default:
                OnBoardingAppTourActivity.onSecondaryButtonClick(onBoardingAppTourActivity, view);
                return;
        }
    }
}
