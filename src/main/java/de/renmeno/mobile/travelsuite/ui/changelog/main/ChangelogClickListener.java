/*
 * Maps a click to one of three static ChangelogActivity handlers, selected by the stored action
 * code.
 */
package de.renmeno.mobile.travelsuite.ui.changelog.main;

import android.view.View;

public final class ChangelogClickListener implements View.OnClickListener {

    // region Fields
    public final int action;
    public final ChangelogActivity activity;
    // endregion

    // regoin Constructors
    public ChangelogClickListener(ChangelogActivity changelogActivity, int action) {
        this.action = action;
        this.activity = changelogActivity;
    }
    // endregion

    // region Methods
    @Override
    public final void onClick(View view) {
        int action = this.action;
        ChangelogActivity changelogActivity = this.activity;
        // 0 confirms and 1 dismisses; any other value, for example 2, goes to the close handler,
        // and each branch returns right after its call.
        switch (action) {
            case 0:
                ChangelogActivity.onConfirmClicked(changelogActivity, view);
                return;
            case 1:
                ChangelogActivity.onDismissClicked(changelogActivity, view);
                return;
            default:
                ChangelogActivity.onCloseClicked(changelogActivity, view);
                return;
        }
    }
    // endregion
}
