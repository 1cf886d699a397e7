/*
 * Builds an alert dialog from a title, an HTML message and one or two button labels kept in the
 * fragment arguments, and passes button clicks and dismissal on to listeners set by the caller.
 * The getInstance factories pack the strings into a Bundle through BuildBundle, and onCreateDialog
 * reads them back when the dialog is created. A second button appears only when the button
 * listener implements the two-button interface, so setBasicPopupButtonListener must be called
 * before the dialog is shown. With no arguments or no message, a generic error dialog with an OK
 * button is shown instead.
 */
package de.renmeno.accountlibrary.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import androidx.fragment.app.DialogFragment;

import de.renmeno.accountlibrary.R;

public class BasicDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = BasicDialogFragment.class.getSimpleName();

    /**
     * Argument keys are written by the factories and read in onCreateDialog, so both sides must
     * use the same keys.
     */
    private static final String DIALOG_FRAGMENT_TITLE_KEY = "dialogFragmentTitleKey";
    private static final String DIALOG_FRAGMENT_MESSAGE_KEY = "dialogFragmentMessageKey";
    private static final String DIALOG_FRAGMENT_BUTTON1_KEY = "dialogFragmentButton1Key";
    private static final String DIALOG_FRAGMENT_BUTTON2_KEY = "dialogFragmentButton2Key";

    private static final String DIALOG_FRAGMENT_IS_ONE_BUTTON = "isOneButton";

    private BasicPopupButtonListener popupButtonListener;

    private DialogInterface.OnDismissListener dismissListener;

    public static BasicDialogFragment getInstance(String title, String message, String button1Message) {
        BasicDialogFragment instance = new BasicDialogFragment();

        // The 3 is only the Bundle's initial capacity, matching the three strings BuildBundle
        // stores.
        instance.setArguments(BuildBundle(title, message, button1Message, 3));

        return instance;
    }

    public static BasicDialogFragment getInstance(String title, String message, String button1Message, String button2Message) {
        BasicDialogFragment instance = new BasicDialogFragment();

        // Capacity 4 is a starting size only, and the Bundle grows as the extra entries below are
        // added.
        Bundle data = BuildBundle(title, message, button1Message, 4);

        data.putString(DIALOG_FRAGMENT_BUTTON2_KEY, button2Message);
        data.putBoolean(DIALOG_FRAGMENT_IS_ONE_BUTTON, false);

        instance.setArguments(data);

        return instance;
    }

    private static Bundle BuildBundle(String title, String message, String button1Message, int length) {
        Bundle data = new Bundle(length);

        data.putString(DIALOG_FRAGMENT_TITLE_KEY, title);
        data.putString(DIALOG_FRAGMENT_MESSAGE_KEY, message);
        data.putString(DIALOG_FRAGMENT_BUTTON1_KEY, button1Message);

        return data;
    }

    public void setBasicPopupButtonListener(BasicPopupButtonListener listener) {
        this.popupButtonListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the arguments
        Bundle args = getArguments();

        // A missing Bundle or a null message sends creation to the generic error branch, whatever
        // title or labels were given.
        if (args != null && args.getString(DIALOG_FRAGMENT_MESSAGE_KEY) != null) {
            // The message is parsed as HTML, so markup in it is rendered and literal angle
            // brackets have to be escaped by the caller.
            Spanned messageMarkup = Html.fromHtml(args.getString(DIALOG_FRAGMENT_MESSAGE_KEY));

            builder.setTitle(args.getString(DIALOG_FRAGMENT_TITLE_KEY));
            builder.setMessage(messageMarkup);
            builder.setPositiveButton(args.getString(DIALOG_FRAGMENT_BUTTON1_KEY), this);
            // The stored second label is used only when the listener set before creation also
            // handles negative clicks, so a one-button listener yields a single button even when a
            // second label exists.
            if (popupButtonListener instanceof BasicPopupTwoButtonListener)
                builder.setNegativeButton(args.getString(DIALOG_FRAGMENT_BUTTON2_KEY), this);
        } else {
            // The fallback text comes from string resources, and its OK button still reports to
            // this fragment's onClick.
            builder.setTitle(getString(R.string.popup_error_title));
            builder.setMessage(getString(R.string.login_activity_login_error_dialog_general));
            builder.setPositiveButton(R.string.ok, this);
        }

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A positive click is forwarded only when a listener is set; otherwise the dialog simply
        // closes.
        if (which == DialogInterface.BUTTON_POSITIVE && popupButtonListener != null) {
            popupButtonListener.buttonPositiveClick(dialog);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            ((BasicPopupTwoButtonListener)popupButtonListener).buttonNegativeClick(dialog);
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The fragment's own dismissal handling runs first, and only then is the optional extra
        // listener told.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public interface BasicPopupButtonListener {
        void buttonPositiveClick(DialogInterface dialog);
    }

    /**
     * Implementing this subtype is what makes onCreateDialog add the negative button.
     */
    public interface BasicPopupTwoButtonListener extends BasicPopupButtonListener {
        void buttonNegativeClick(DialogInterface dialog);
    }
}
