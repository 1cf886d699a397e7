/*
 * Shows a modal progress spinner in a dialog using the transparent_activity_indicator style. The
 * static show overloads fill in default arguments and all end in the six-argument builder.
 */
package de.renmeno.tourset.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import de.renmeno.tourset.R;

public class TransparentActivityIndicator extends Dialog {

    public TransparentActivityIndicator(Context context) {
        super(context, R.style.transparent_activity_indicator);
    }

    public static TransparentActivityIndicator show(Context context, CharSequence title, CharSequence message) {
        return show(context, title, message, false);
    }

    /**
     * The defaults are not cancelable and no cancel listener.
     */
    public static TransparentActivityIndicator show(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        return show(context, title, message, indeterminate, false, null);
    }

    public static TransparentActivityIndicator show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        return show(context, title, message, indeterminate, cancelable, null);
    }

    /**
     * The dialog is already visible when it is returned, so the caller owns it and must dismiss it
     * to remove the spinner.
     */
    public static TransparentActivityIndicator show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener){
        TransparentActivityIndicator dialog = new TransparentActivityIndicator(context);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);

        ProgressBar bar = new ProgressBar(context);
        // The bar is added in code with wrap-content size on both axes instead of through a layout
        // resource.
        dialog.addContentView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.show();
        return dialog;
    }
}
