/*
 * Listener for the error dialog's buttons. Both the positive and the negative button dismiss the
 * stored LoginErrorDialog, and they allow state loss so the dismissal still goes through after
 * instance state has been saved.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;

import dialog.DialogListener;

public final class DismissDialogListener implements DialogListener {

    public final LoginErrorDialog dialog;

    public DismissDialogListener(LoginErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPositiveButtonClicked(DialogFragment dialog) {
        // Acts on the field, not on the DialogFragment argument, so the stored dialog is the one
        // dismissed.
        this.dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onNegativeButtonClicked(DialogFragment dialog) {
        this.dialog.dismissAllowingStateLoss();
    }

}
