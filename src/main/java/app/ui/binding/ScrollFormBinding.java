/*
 * Holds a ScrollView root with a message text and an action button, stored exactly as passed to
 * the constructor; nothing is inflated or looked up here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for compound layout with ScrollView as root
 */
public final class ScrollFormBinding implements ViewBinding {

    public final ScrollView rootView;

    // views
    public final AppCompatTextView messageText;
    public final AppCompatButton actionButton;

    /**
     * Null arguments are kept as null; no check is made.
     */
    public ScrollFormBinding(ScrollView rootView, AppCompatTextView messageText, AppCompatButton actionButton) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.actionButton = actionButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
