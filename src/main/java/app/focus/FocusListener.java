package app.focus;

import android.view.View;
import android.view.ViewTreeObserver;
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
                view.post(new androidx.activity.d_2(view, 19));
            }
            ViewTreeObserver observer = view.getViewTreeObserver();
            observer.removeOnWindowFocusChangeListener(this);
        }
    }
}
