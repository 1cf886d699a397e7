package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import l3.a_2;

/**
 * FrameLayout root with one AppCompatTextView, the same shape as FrameTextBinding2.
 */
public final class FrameAppTextBinding implements a_2 {

    public final FrameLayout rootView;
    public final AppCompatTextView text;

    public FrameAppTextBinding(FrameLayout rootView, AppCompatTextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override public final View b() {
        return rootView;
    }
}
