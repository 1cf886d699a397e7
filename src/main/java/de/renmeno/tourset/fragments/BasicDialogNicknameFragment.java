/*
 * Builds a dialog that asks for a nickname. The static getInstance factories pack the title,
 * message and button labels into the fragment arguments, and onCreateDialog reads them back to
 * fill a custom layout inside an AlertDialog. Pressing OK passes the typed text to the listener
 * set through setBasicDialogEditTextFragmentListener, so that setter must be called before the
 * user can press OK. onClick itself does not dismiss the dialog.
 */
package de.renmeno.tourset.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import de.renmeno.tourset.R;
import de.renmeno.tourset.customviews.CustomFontTextView;
import de.renmeno.tourset.interfaces.BasicDialogEditTextFragmentListener;

public class BasicDialogNicknameFragment extends DialogFragment implements View.OnClickListener {
    
    /**
     * onCreateDialog reads the title, message and first button label back under these keys.
     */
    private static final String BASIC_DIALOG_EDIT_TEXT_FRAGMENT_TITLE_KEY = "basicDialogNicknameFragmentTitleKey";
    private static final String BASIC_DIALOG_LIST_FRAGMENT_MESSAGE_KEY = "basicDialogNicknameFragmentMessageKey";
    private static final String BASIC_DIALOG_LIST_FRAGMENT_BUTTON_ONE_KEY = "basicDialogNicknameFragmentbuttonOneKey";
    private static final String BASIC_DIALOG_LIST_FRAGMENT_BUTTON_TWO_KEY = "basicDialogNicknameFragmentbuttonTwoKey";
    private BasicDialogEditTextFragmentListener listener;
    private EditText editTextNickname;
    
    /**
     * Single-button variant that stores null as the second label.
     */
    public static BasicDialogNicknameFragment getInstance(String title, String message, String buttonOne) {
        return getInstance(title, message, buttonOne, null);
    }
    
    public static BasicDialogNicknameFragment getInstance(String title, String message, String buttonOne, String buttonTwo) {
        BasicDialogNicknameFragment fragment = new BasicDialogNicknameFragment();
        fragment.setArguments(createBundle(title, message, buttonOne, buttonTwo));
        return fragment;
    }
    
    /**
     * Produces the same arguments as the four-argument factory; the button count is not stored in
     * the bundle.
     */
    public static BasicDialogNicknameFragment getInstance(String title, String message, String buttonOne, String buttonTwo, int numberOfButtons) {
        BasicDialogNicknameFragment fragment = new BasicDialogNicknameFragment();
        fragment.setArguments(createBundle(title, message, buttonOne, buttonTwo));
        return fragment;

    }
    /**
     * The labels go into the argument Bundle so they are still available when the framework
     * re-creates the fragment. A null label is stored as null.
     */
    private static Bundle createBundle(String title, String message, String buttonOne, String buttonTwo) {
        Bundle bundle = new Bundle(3);
        bundle.putString(BASIC_DIALOG_EDIT_TEXT_FRAGMENT_TITLE_KEY, title);
        bundle.putString(BASIC_DIALOG_LIST_FRAGMENT_MESSAGE_KEY, message);
        bundle.putString(BASIC_DIALOG_LIST_FRAGMENT_BUTTON_ONE_KEY, buttonOne);
        bundle.putString(BASIC_DIALOG_LIST_FRAGMENT_BUTTON_TWO_KEY, buttonTwo);
        return bundle;
    }
    
    /**
     * onClick calls this listener without a null check, so it must be set before the dialog is
     * shown.
     */
    public void setBasicDialogEditTextFragmentListener(BasicDialogEditTextFragmentListener listener) {
        this.listener = listener;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The activity is the context for both the builder and the inflater, so this only works
        // while the fragment is attached.
        Context context = getActivity();
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String title = args.getString(BASIC_DIALOG_EDIT_TEXT_FRAGMENT_TITLE_KEY);
        String message = args.getString(BASIC_DIALOG_LIST_FRAGMENT_MESSAGE_KEY);
        String buttonOne = args.getString(BASIC_DIALOG_LIST_FRAGMENT_BUTTON_ONE_KEY);
        args.getString(BASIC_DIALOG_LIST_FRAGMENT_BUTTON_TWO_KEY);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with a null parent because builder.setView attaches it to the
        // dialog.
        View view = inflater.inflate(R.layout.fragment_basic_dialog_enter_nickname, null, false);
        CustomFontTextView tViewTitle = (CustomFontTextView) view.findViewById(R.id.fragment_basic_dialog_enter_nickname_textView_title);
        tViewTitle.setText(title);
        CustomFontTextView tViewMessage = (CustomFontTextView) view.findViewById(R.id.fragment_basic_dialog_enter_nickname_textView_message);
        tViewMessage.setText(message);
        // Kept in a field so that onClick can read the current text when OK is pressed.
        editTextNickname = (EditText) view.findViewById(R.id.fragment_basic_dialog_enter_nickname_editText_nickname);
        Button buttonOk = (Button) view.findViewById(R.id.fragment_basic_dialog_enter_nickname_button_ok);
        buttonOk.setText(buttonOne);
        // The fragment handles the click itself, and onClick dispatches on the view id.
        buttonOk.setOnClickListener(this);
        builder.setView(view);
        return builder.create();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.fragment_basic_dialog_enter_nickname_button_ok:
            // Passes the raw text, which may be empty; nothing here trims or checks it.
            listener.onBasicDialogOkButtonClick(editTextNickname.getText().toString());
            break;

        default:
            break;
        }

    }
    
}
