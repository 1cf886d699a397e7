/*
 * Routes a click to one of two static handlers on AdacEditText, chosen by the variant given at
 * construction, so one listener class serves both edit-text actions.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewElements;

import android.view.View;

public final class EditTextClickListener implements View.OnClickListener {
    /** Selects which click handler of the edit text this listener forwards to. */
    public final int variant;
    public final AdacEditText editText;

    public EditTextClickListener(AdacEditText editText, int i) {
        this.variant = i;
        this.editText = editText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        AdacEditText editText = this.editText;
        // Variant 0 shows the keyboard; every other value, not just 1, clears the text.
        switch (i) {
            case 0:
                AdacEditText.showKeyboardOnClick(editText, view);
                return;
            default:
                AdacEditText.clearTextOnClick(editText, view);
                return;
        }
    }
}
