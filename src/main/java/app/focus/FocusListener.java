/*
 * Requests the soft keyboard for a focused edit field when its window gains focus, then
 * unregisters itself, so it acts on one focus gain only; focus losses leave it registered.
 */
package app.focus;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class FocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final View view;

    public FocusListener(EditText editText) {
        this.view = editText;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            View view = this.view;
            if (view.isFocused()) {
                // Posting defers the keyboard request until after this callback returns.
                view.post(() -> ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT));
            }
            ViewTreeObserver observer = view.getViewTreeObserver();
            observer.removeOnWindowFocusChangeListener(this);
        }
    }
}
