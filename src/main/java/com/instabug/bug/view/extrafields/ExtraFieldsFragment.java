/*
 * Builds one text input per extra field of the bug being reported, checks required fields when the
 * send item is pressed, and writes the values into the bug's message before saving it. initViews
 * picks the field list, which is either cached on the live bug or loaded from the extended-report
 * fields or the stored settings, then inflates one row per field using its list index as the view
 * id. onOptionsItemSelected clears old errors, validates, formats the message as plain text or as
 * a JSON array depending on the extended report state, persists the bug and hides the keyboard.
 * showError and clearError find a row through that same index id.
 */
package com.instabug.bug.view.extrafields;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.instabug.bug.R;
import com.instabug.bug.extendedbugreport.ExtendedBugReport;
import com.instabug.bug.view.BugReportingActivity;
import com.instabug.library.Instabug;
import com.instabug.library.core.ui.BaseContract;
import com.instabug.library.util.AttrResolver;
import com.instabug.library.util.DrawableUtils;
import com.instabug.library.util.KeyboardUtils;
import com.instabug.library.util.LocaleUtils;

import lib.reporting.bug.core.LiveBugManager;
import lib.reporting.bug.model.ExtraField;
import lib.reporting.bug.settings.BugSettings;
import lib.reporting.bug.settings.BugSettingsStore;
import lib.reporting.bug.view.extrafields.AfterKeyboardHiddenRunnable;
import lib.reporting.bug.view.extrafields.ExtraFieldTextWatcher;
import lib.reporting.bug.view.extrafields.ExtraFieldsPresenter;
import lib.reporting.bug.view.extrafields.ExtraFieldsView;
import lib.reporting.library.core.ui.BasePresenterFragment;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the extra fields of a bug report and lets the user fill them in before sending.
 */
public class ExtraFieldsFragment extends BasePresenterFragment<ExtraFieldsPresenter> implements ExtraFieldsView {
    /**
     * Same list that initViews stores on the live bug; its index positions match the view ids of
     * the inflated rows, which showError relies on to find a field's label and row.
     */
    public List<ExtraField> fields;
    /**
     * Elapsed-realtime time of the last accepted menu click; it starts at zero, so a first click
     * after the first second of uptime always passes the throttle.
     */
    public long lastSendClickTime;

    public ExtraFieldsFragment() {
    }

    @Override
    public int getLayout() {
        return R.layout.ib_bug_lyt_extra_fields;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The cast requires the host to be BugReportingActivity, since its toolbar receives the
        // back icon.
        final BugReportingActivity activity = (BugReportingActivity) getActivity();
        assert activity != null;
        // In right-to-left locales the back icon is rotated 180 degrees so it points the way the
        // layout reads.
        final boolean isRtl = LocaleUtils.isRTL(Instabug.getLocale(activity));
        if (isRtl) {
            activity.toolbar.setNavigationIcon(DrawableUtils.getRotateDrawable(
                    activity.getDrawable(R.drawable.instabug_ic_back), 180
            ));
        } else {
            activity.toolbar.setNavigationIcon(R.drawable.instabug_ic_back);
        }
        // the fields of the current bug, loaded once and cached on it
        List<ExtraField> extraFields = LiveBugManager.bug.extraFields;
        // The list is built only when the bug has none yet, and it is stored back on the bug, so
        // later calls and the send handler see the same list.
        if (extraFields == null) {
            ExtendedBugReport.State state = BugSettings.getInstance().getExtendedBugReportState();
            // Both extended-report states load the fields for that state through the view's
            // context; any other state falls back to the list held by the settings store.
            switch (state) {
                case ENABLED_WITH_OPTIONAL_FIELDS:
                case ENABLED_WITH_REQUIRED_FIELDS:
                    BaseContract.View viewContract = (ExtraFieldsView) presenter.view.get();
                    if (viewContract != null) {
                        extraFields = ExtendedBugReport.getFields(
                                ((Fragment) viewContract.getViewContext()).getContext(), state);
                    }
                    break;
                default:
                    BugSettings.getInstance();
                    extraFields = BugSettingsStore.instance.extraFields;
                    break;
            }
            LiveBugManager.bug.extraFields = extraFields;
        }
        fields = extraFields;
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);

        View view1;
        ExtraFieldViewHolder extraFieldViewHolder;
        // Each row's view id is its list index (0, 1, 2, ...), so showError(i) and clearError(i)
        // can find the row with findViewById(i).
        for (int i = 0; i < fields.size(); i++) {
            view1 = LayoutInflater.from(getContext())
                    .inflate(R.layout.ib_bug_item_edittext, linearLayout, false);
            view1.setId(i);
            extraFieldViewHolder = new ExtraFieldViewHolder(view1);
            // A required field gets a trailing asterisk in its hint, for example label Email
            // becomes "Email *".
            extraFieldViewHolder.editText.setHint(fields.get(i).required
                    ? fields.get(i).label + " *"
                    : fields.get(i).label
            );
            // Prefills the stored value; the watcher is added after setText, so this prefill does
            // not trigger it.
            extraFieldViewHolder.editText.setText(fields.get(i).value);
            extraFieldViewHolder.editText.addTextChangedListener(new ExtraFieldTextWatcher(this, i));
            // The keyboard offers a Done action on every row.
            extraFieldViewHolder.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            linearLayout.addView(view1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting that you want to handle the normal options menu.
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            // Keeps the soft keyboard hidden when the screen first opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        Bundle b = getArguments();
        String title = b.getString("title");

        assert title != null;
        // The presenter gets this fragment as its view; initViews and the send handler reach the
        // view back through presenter.view.
        presenter = new ExtraFieldsPresenter(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only the send action is offered on this screen; the next item is hidden.
        menu.findItem(R.id.instabug_bugreporting_send).setVisible(true);
        menu.findItem(R.id.instabug_bugreporting_next).setVisible(false);
        // In right-to-left locales the send icon is rotated 180 degrees as well.
        if (LocaleUtils.isRTL(Instabug.getLocale(getContext()))) {
            menu.findItem(R.id.instabug_bugreporting_send).setIcon(
                    DrawableUtils.getRotateDrawable(
                            menu.findItem(R.id.instabug_bugreporting_send).getIcon(), 180)
            );
        }
    }

    @Override
    public void onDestroy() {
        // After teardown the host activity is told the extra-fields screen has closed, which again
        // assumes a BugReportingActivity host.
        super.onDestroy();
        ((BugReportingActivity) getActivity()).onExtraFieldsClosed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clicks within 1000 ms of the last accepted one are dropped: with the last at 5000 ms, a
        // click at 5600 ms returns false and one at 6000 ms proceeds. The timestamp is updated for
        // any item, not only send.
        if (SystemClock.elapsedRealtime() - lastSendClickTime < 1000) {
            return false;
        }
        lastSendClickTime = SystemClock.elapsedRealtime();

        if (item.getItemId() == R.id.instabug_bugreporting_send) {
            // Validation reads each field's stored value from the live bug's list, not the text
            // currently in the EditText.
            List<ExtraField> extraFields = LiveBugManager.bug.extraFields;
            // clearing all previously setup errors
            ExtraFieldsView clearingView = (ExtraFieldsView) presenter.view.get();
            if (clearingView != null) {
                // Every row is reset first so an error from an earlier attempt does not linger
                // after its field is filled.
                for (int i = 0; i < extraFields.size(); i++) {
                    clearingView.clearError(i);
                }
            }
            // validating the current text: the first empty required field gets an error
            boolean valid = true;
            ExtraFieldsView validatingView = (ExtraFieldsView) presenter.view.get();
            if (validatingView != null) {
                for (int i = 0; i < extraFields.size(); i++) {
                    ExtraField field = extraFields.get(i);
                    if (field.required) {
                        String value = field.value;
                        // A value of only spaces counts as empty. The loop stops at the first such
                        // field, so at most one error is shown and focus moves to it.
                        if (value == null || value.trim().isEmpty()) {
                            validatingView.showError(i);
                            valid = false;
                            break;
                        }
                    }
                }
            }
            if (valid) {
                List<ExtraField> filledFields = fields;
                ExtendedBugReport.State state = BugSettings.getInstance().getExtendedBugReportState();
                // Outside the two extended-report states, each field is appended as label, colon,
                // newline, value. For example, message "Crash" plus Email=a@b gives
                // "Crash\nEmail:\na@b".
                if (state != ExtendedBugReport.State.ENABLED_WITH_OPTIONAL_FIELDS
                        && state != ExtendedBugReport.State.ENABLED_WITH_REQUIRED_FIELDS) {
                    // fields are appended to the message as plain text
                    String message = LiveBugManager.bug.message;
                    StringBuilder builder = new StringBuilder();
                    if (message != null) {
                        builder.append(message);
                    }
                    for (ExtraField field : filledFields) {
                        // A newline is added only when text already precedes, so with no message
                        // the result starts directly with the first label.
                        if (builder.length() > 0) {
                            builder.append("\n");
                        }
                        builder.append(field.label);
                        builder.append(":");
                        builder.append("\n");
                        builder.append(field.value);
                    }
                    LiveBugManager.bug.message = builder.toString();
                    presenter.onExtraFieldsSaved();
                } else {
                    // the message and the fields are stored as a JSON array
                    String message = LiveBugManager.bug.message;
                    // The first element is the description entry built from the message (an empty
                    // string if null), followed by one object per field with its id, name and
                    // value.
                    JSONArray array = new JSONArray();
                    try {
                        JSONObject description = new JSONObject();
                        description.put("id", "description");
                        description.put("name", "Description");
                        description.put("value", message == null ? "" : message);
                        array.put(description);
                        for (ExtraField field : filledFields) {
                            JSONObject fieldObject = new JSONObject();
                            fieldObject.put("id", field.id);
                            fieldObject.put("name", field.name);
                            String value = field.value;
                            if (value == null) {
                                value = "";
                            }
                            fieldObject.put("value", value);
                            array.put(fieldObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LiveBugManager.bug.message = array.toString();
                    presenter.onExtraFieldsSaved();
                }

                // Both branches reach this point, so the bug is saved before the keyboard is
                // hidden.
                LiveBugManager.persist(getContext());
                KeyboardUtils.hide(getActivity());
                //delay fragment processing until keyboard hides
                new Handler().postDelayed(new AfterKeyboardHiddenRunnable(this), 200); // end handler
            }
            // Send returns true even when validation fails, so the click is consumed and the error
            // stays on screen.
            return true;
        }
        // Items other than send go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * TextWatcher whose three callbacks do nothing, so a subclass only has to override the ones it
     * needs.
     */
    public static class SimpleTextWatcher implements TextWatcher {

        /**
         * This method is called to notify you that, within <code>s</code>,
         * the <code>count</code> characters beginning at <code>start</code>
         * have just replaced old text that had length <code>before</code>.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * This method is called to notify you that, within <code>s</code>,
         * the <code>count</code> characters beginning at <code>start</code>
         * are about to be replaced by new text with length <code>after</code>.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * This method is called to notify you that, somewhere within
         * <code>s</code>, the text has been changed.
         */
        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void showError(int id) {

        // The error text is formatted with the field's label; id is both the list index and the
        // row's view id.
        String localizedError =
                getString(R.string.instabug_err_invalid_extra_field, fields.get(id).label);

        // A fresh holder is made on each call just to look up the row's children; nothing is kept
        // between calls.
        final ExtraFieldViewHolder extraFieldViewHolder = new ExtraFieldViewHolder(findViewById(id));
        extraFieldViewHolder.editText.requestFocus();
        extraFieldViewHolder.errorText.setText(localizedError);
        extraFieldViewHolder.separator.setBackgroundColor(
                ContextCompat.getColor(getContext(), R.color.instabug_extrafield_error));
    }

    @Override
    public void clearError(int id) {
        final ExtraFieldViewHolder extraFieldViewHolder = new ExtraFieldViewHolder(findViewById(id));
        extraFieldViewHolder.errorText.setText(null);
        // Restores the theme's separator color, undoing the error color that showError sets.
        extraFieldViewHolder.separator.setBackgroundColor(
                AttrResolver.resolveAttributeColor(getContext(), R.attr.instabug_seperator_color));
    }

    /**
     * Used here only to look up one inflated row's edit text, error label and separator; it is not
     * bound through a RecyclerView adapter in this class.
     */
    public class ExtraFieldViewHolder extends RecyclerView.ViewHolder {

        public EditText editText;
        public TextView errorText;
        public View separator;

        public ExtraFieldViewHolder(final View view) {
            super(view);
            editText = view.findViewById(R.id.instabug_edittext);
            errorText = view.findViewById(R.id.instabug_edittext_error);
            separator = view.findViewById(R.id.instabug_edittext_separator);
        }
    }
}
