/*
 * Holds a ScrollView root with a checkbox and a description text, all supplied by the caller;
 * getRoot returns the ScrollView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

public final class CheckboxBinding implements androidx.viewbinding.ViewBinding {

    public final AppCompatTextView descriptionText;

    public final AppCompatCheckBox optionCheckBox;

    public final ScrollView rootView;

    /**
     * The checkbox argument comes before the description, the reverse of their field order.
     */
    public CheckboxBinding(ScrollView rootView, AppCompatCheckBox optionCheckBox, AppCompatTextView descriptionText) {
        this.rootView = rootView;
        this.optionCheckBox = optionCheckBox;
        this.descriptionText = descriptionText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
