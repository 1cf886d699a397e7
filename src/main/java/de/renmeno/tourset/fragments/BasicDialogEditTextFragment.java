/*
 * Shows an alert dialog with a title, a message and one text field, plus a positive button and an
 * optional negative one, and passes the entered text to a listener. The factory methods store the
 * four strings in the arguments bundle. onCreateDialog reads them back, inflates the layout and
 * keeps the EditText in a field, which onCreateView then focuses while asking for the soft
 * keyboard. Clicks arrive at onClick, which either hands the text to the listener or dismisses the
 * dialog.
 */
package de.renmeno.tourset.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import de.renmeno.tourset.R;
import de.renmeno.tourset.customviews.CustomFontTextView;
import de.renmeno.tourset.interfaces.BasicDialogEditTextFragmentListener;

public class BasicDialogEditTextFragment extends DialogFragment implements DialogInterface.OnClickListener {

	private static final String BASIC_DIALOG_EDIT_TEXT_FRAGMENT_TITLE_KEY = "basicDialogEditTextFragmentTitleKey";
	private static final String BASIC_DIALOG_LIST_FRAGMENT_MESSAGE_KEY = "basicDialogEditTextFragmentMessageKey";
	private static final String BASIC_DIALOG_LIST_FRAGMENT_BUTTON_ONE_KEY = "basicDialogEditTextFragmentbuttonOneKey";
	private static final String BASIC_DIALOG_LIST_FRAGMENT_BUTTON_TWO_KEY = "basicDialogEditTextFragmentbuttonTwoKey";

	private BasicDialogEditTextFragmentListener popupButtonListener;

	private EditText editTextNickname;

	private View view;

	/**
	 * One-button variant: it passes a null second label, so onCreateDialog adds no negative
	 * button.
	 */
	public static BasicDialogEditTextFragment getInstance(String dilogTitle, String message, String buttonOne) {
		return getInstance(dilogTitle, message, buttonOne, null);
	}

	public static BasicDialogEditTextFragment getInstance(String dilogTitle, String message, String buttonOne, String buttonTwo) {
		BasicDialogEditTextFragment listFragment = new BasicDialogEditTextFragment();
		listFragment.setArguments(createBundle(dilogTitle, message, buttonOne, buttonTwo));
		return listFragment;
	}

	private static Bundle createBundle(String dilogTitle, String message, String buttonOne, String buttonTwo) {
		// Null strings are stored as they are; a null buttonTwo is what later suppresses the
		// negative button.
		Bundle bundle = new Bundle(3);
		bundle.putString(BASIC_DIALOG_EDIT_TEXT_FRAGMENT_TITLE_KEY, dilogTitle);
		bundle.putString(BASIC_DIALOG_LIST_FRAGMENT_MESSAGE_KEY, message);
		bundle.putString(BASIC_DIALOG_LIST_FRAGMENT_BUTTON_ONE_KEY, buttonOne);
		bundle.putString(BASIC_DIALOG_LIST_FRAGMENT_BUTTON_TWO_KEY, buttonTwo);
		return bundle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Relies on onCreateDialog having already run and assigned editTextNickname; the
		// soft-input mode asks the window to show the keyboard when the dialog opens.
		editTextNickname.requestFocus();
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Context context = getActivity();
		Bundle bundle = getArguments();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		String dialogTitle = bundle.getString(BASIC_DIALOG_EDIT_TEXT_FRAGMENT_TITLE_KEY);
		String dialogmessage = bundle.getString(BASIC_DIALOG_LIST_FRAGMENT_MESSAGE_KEY);
		String buttonOne = bundle.getString(BASIC_DIALOG_LIST_FRAGMENT_BUTTON_ONE_KEY);
		String buttonTwo = bundle.getString(BASIC_DIALOG_LIST_FRAGMENT_BUTTON_TWO_KEY);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because the builder attaches it through setView below.
		view = inflater.inflate(R.layout.fragment_basic_dialog_enter_text, null, false);

		CustomFontTextView textViewTitle = (CustomFontTextView) view.findViewById(R.id.fragment_basic_dialog_enter_text_textView_title);
		textViewTitle.setText(dialogTitle);
		CustomFontTextView textViewMessage = (CustomFontTextView) view.findViewById(R.id.fragment_basic_dialog_enter_text_textView_message);
		textViewMessage.setText(dialogmessage);
		editTextNickname = (EditText) view.findViewById(R.id.fragment_basic_dialog_enter_text_editText);

		// Both buttons share this fragment as their handler, and onClick tells them apart by the
		// which argument.
		builder.setPositiveButton(buttonOne, this);
		if (buttonTwo != null)
			builder.setNegativeButton(buttonTwo, this);
		builder.setView(view);

		return builder.create();
	}

	public void setBasicPopupButtonListener(BasicDialogEditTextFragmentListener listener) {
		this.popupButtonListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// Stays empty if the field was never created, so the listener can receive an empty
			// string.
			String eingabe = "";
			if (editTextNickname != null && editTextNickname.getText() != null) {
				// A blank field yields the fixed label "Eigener POI" instead of an empty name;
				// otherwise the typed text is passed unchanged, without trimming.
				if (editTextNickname.length() == 0)
					eingabe = "Eigener POI";
				else
					eingabe = editTextNickname.getText().toString();
			}
			// With a listener set, the text goes to it and this method does not call dismiss;
			// without one, the dialog is dismissed only while it is visible.
			if (popupButtonListener != null)
				popupButtonListener.onBasicDialogOkButtonClick(eingabe);
			else if (isVisible())
				dismiss();
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			// The negative button only closes the dialog; the listener is not told.
			if (isVisible())
				dismiss();
		}
	}
}
