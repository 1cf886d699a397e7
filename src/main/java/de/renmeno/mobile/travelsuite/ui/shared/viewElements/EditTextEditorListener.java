/*
 * Forwards editor actions from a text field to a static handler on either AdacEditText or
 * SearchEditView, chosen by the variant, and returns that handler's boolean so the text view
 * learns whether the action was consumed.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewElements;

import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.SearchEditView;

public final class EditTextEditorListener implements TextView.OnEditorActionListener {
    /** 0 forwards to an AdacEditText, any other value to a SearchEditView. */
    public final int variant;
    public final FrameLayout container;

    public EditTextEditorListener(FrameLayout frameLayout, int i) {
        this.variant = i;
        this.container = frameLayout;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        int i2 = this.variant;
        FrameLayout frameLayout = this.container;
        switch (i2) {
            case 0:
                // With variant 0 the container must really be an AdacEditText, or this cast throws
                // ClassCastException.
                return AdacEditText.handleEditorAction((AdacEditText) frameLayout, textView, i, keyEvent);
            default:
                // Any non-zero variant needs a SearchEditView container for the same reason.
                return SearchEditView.onEditorAction((SearchEditView) frameLayout, textView, i, keyEvent);
        }
    }
}
