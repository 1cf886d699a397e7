/*
 * Routes a click to one of two FeatureIntroFragmentDialog handlers, chosen by the action code
 * fixed at construction.
 */
package de.renmeno.mobile.travelsuite.ui.changelog.featureIntro;

import android.view.View;

public final class FeatureIntroClickListener implements View.OnClickListener {

    // region Fields
    public final int action;
    public final FeatureIntroFragmentDialog dialog;
    // endregion

    // region Constructors
    public FeatureIntroClickListener(FeatureIntroFragmentDialog fragmentDialog, int action) {
        this.action = action;
        this.dialog = fragmentDialog;
    }
    // endregion

    // region Methods
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Only 0 selects onShowMoreClick; any other code, such as 1 or -5, goes to the dismiss
            // handler.
            case 0:
                FeatureIntroFragmentDialog.onShowMoreClick(this.dialog, view);
                break;
            default:
                FeatureIntroFragmentDialog.onDismissClick(this.dialog, view);
                break;
        }
    }
    // endregion
}
