/*
 * Shows a simple alert dialog with a title, an HTML message and one or two buttons, forwarding
 * clicks to a button listener and dismissal to an optional dismiss listener. The factory methods
 * put the texts into the arguments, and onCreateDialog reads them, falling back to resource
 * strings when the arguments or the message are missing. Whether a negative button appears depends
 * on the listener type when the dialog is built, so setBasicPopupButtonListener must be called
 * before that.
 */
package de.renmeno.tourset.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import androidx.fragment.app.DialogFragment;

import de.renmeno.tourset.R;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.interfaces.BasicPopupTwoButtonListener;

public class BasicDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	private static final String DIALOG_FRAGMENT_TITLE_KEY = "dialogFragmentTitleKey";
	private static final String DIALOG_FRAGMENT_MESSAGE_KEY = "dialogFragmentMessageKey";
	private static final String DIALOG_FRAGMENT_BUTTON1_KEY = "dialogFragmentButton1Key";
	private static final String DIALOG_FRAGMENT_BUTTON2_KEY = "dialogFragmentButton2Key";
	private static final String DIALOG_FRAGMENT_IS_ONE_BUTTON = "isOneButton";

	private DialogInterface.OnDismissListener dismissListener;

	private BasicPopupButtonListener popupButtonListener;

	public static BasicDialogFragment getInstance(String title, String message, String buttonText) {
		BasicDialogFragment basicDialogFragment = new BasicDialogFragment();
		// The last argument is only the Bundle's initial capacity; no second button text is
		// stored.
		basicDialogFragment.setArguments(BuildBundle(title, message, buttonText, 3));
		return basicDialogFragment;
	}

	public static BasicDialogFragment getInstance(String title, String message, String buttonText1, String buttonText2) {
		BasicDialogFragment basicDialogFragment = new BasicDialogFragment();
		Bundle bundle = BuildBundle(title, message, buttonText1, 4);
		// The second label is added after the three shared entries.
		bundle.putString(DIALOG_FRAGMENT_BUTTON2_KEY, buttonText2);
		bundle.putBoolean(DIALOG_FRAGMENT_IS_ONE_BUTTON, false);
		basicDialogFragment.setArguments(bundle);
		return basicDialogFragment;
	}

	/**
	 * pairs sets only the Bundle's initial capacity; callers may add more entries afterwards.
	 */
	private static Bundle BuildBundle(String title, String message, String buttonText1, int pairs) {
		Bundle bundle = new Bundle(pairs);
		bundle.putString(DIALOG_FRAGMENT_TITLE_KEY, title);
		bundle.putString(DIALOG_FRAGMENT_MESSAGE_KEY, message);
		bundle.putString(DIALOG_FRAGMENT_BUTTON1_KEY, buttonText1);
		return bundle;
	}

	/**
	 * A public no-argument constructor lets the framework recreate the fragment, with its state
	 * coming from the arguments bundle.
	 */
	public BasicDialogFragment() {
	}

	public void setBasicPopupButtonListener(BasicPopupButtonListener listener) {
		this.popupButtonListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		Bundle bundle = getArguments();
		String title;
		String message;
		String buttonText1;
		String buttonText2;
		// Custom texts need both a bundle and a message; otherwise the default resource title,
		// message and OK button are used, with no negative button.
		if (bundle != null && bundle.getString(DIALOG_FRAGMENT_MESSAGE_KEY) != null) {
			title = bundle.getString(DIALOG_FRAGMENT_TITLE_KEY);
			message = bundle.getString(DIALOG_FRAGMENT_MESSAGE_KEY);
			buttonText1 = bundle.getString(DIALOG_FRAGMENT_BUTTON1_KEY);

			// The message is parsed as HTML, so markup in it is rendered rather than shown
			// literally.
			Spanned content = Html.fromHtml(message);
			builder.setTitle(title);
			builder.setMessage(content);
			builder.setPositiveButton(buttonText1, this);
			// The second label is read only when the listener set before creation implements the
			// two-button interface; a two-label instance with a plain listener still shows one
			// button.
			if (popupButtonListener instanceof BasicPopupTwoButtonListener) {
				buttonText2 = bundle.getString(DIALOG_FRAGMENT_BUTTON2_KEY);
				builder.setNegativeButton(buttonText2, this);
			}
		} else {
			title = getString(R.string.dialog_default_title);
			message = getString(R.string.dialog_default_message);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setPositiveButton(R.string.dialog_default_ok, this);
		}
		return builder.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Without a listener, a positive click does nothing here. The negative branch casts
		// without a check, relying on a negative button existing only when onCreateDialog saw a
		// two-button listener.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (popupButtonListener != null)
				popupButtonListener.buttonPositiveClick(dialog);
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			((BasicPopupTwoButtonListener) popupButtonListener).buttonNegativeClick(dialog);
		}
	}

	public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (dismissListener != null) {
			dismissListener.onDismiss(dialog);
		}
	}
}
