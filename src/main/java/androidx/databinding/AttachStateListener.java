/*
 * Listener that does its work once, the first time the view attaches. In mode 0 it runs the d
 * runnable of the ViewDataBinding stored under the view's ViewTags.dataBinding tag. In any other
 * mode it refreshes the view's insets through ViewTreeHelper.
 */
package androidx.databinding;

import android.view.View;

import java.util.WeakHashMap;

import v1.ViewTags;
import viewcompat.ViewTreeHelper;
import viewcompat.ViewTreeStates;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final int mode;

    public AttachStateListener(int mode) {
        this.mode = mode;
    }

    @Override public final void onViewAttachedToWindow(View view) {
        switch (mode) {
            case 0: {
                ViewDataBinding binding = view != null ? (ViewDataBinding)view.getTag(ViewTags.dataBinding) : null;
                binding.d.run();
                // Removing itself after the first attach makes the listener one-shot, so a later
                // detach and reattach does nothing.
                view.removeOnAttachStateChangeListener(this);
                return;
            }
            default: {
                view.removeOnAttachStateChangeListener(this);
                WeakHashMap tags = ViewTreeStates.tags;
                ViewTreeHelper.refreshInsets(view);
                return;
            }
        }
    }

    @Override public final void onViewDetachedFromWindow(View v) {
    }
}
