/*
 * Binds a view whose root is a FrameLayout to its single text child, which is looked up by
 * app.resources2.ViewIds.text.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ViewIds;

public final class FrameAppTextBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final AppCompatTextView text;

    public FrameAppTextBinding(FrameLayout rootView, AppCompatTextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    /** Binds a FrameLayout root that holds the text view; throws naming the view when it is missing. */
    public static FrameAppTextBinding bind(View view) {
        AppCompatTextView text = ViewBindings.findChildViewById(view, ViewIds.text);
        // A missing child throws NullPointerException with the resource name of ViewIds.text
        // rather than returning a partial binding. The cast below throws ClassCastException when
        // view is not a FrameLayout.
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.text));
        }
        return new FrameAppTextBinding((FrameLayout) view, text);
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
