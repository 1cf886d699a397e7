/*
 * Sends a click to LoginReminderActivity's primary or secondary button handler, chosen by the id
 * given at construction.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding;

import android.view.View;

public final class LoginReminderClickListener implements View.OnClickListener {
    public final int id;
    public final LoginReminderActivity activity;

    public LoginReminderClickListener(LoginReminderActivity loginReminderActivity, int i) {
        this.id = i;
        this.activity = loginReminderActivity;
    }

    @Override
    public final void onClick(View view) {
        // Id 0 means the primary handler; every other id, 1 included, means the secondary one.
        switch (this.id) {
            case 0:
                LoginReminderActivity.onPrimaryButtonClick(this.activity, view);
                return;
            default:
                LoginReminderActivity.onSecondaryButtonClick(this.activity, view);
                return;
        }
    }
}
