/*
 * Base for a binding of one radio button that holds the checked state and the label text to show,
 * leaving it to subclasses to schedule the update in setChecked().
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

public abstract class RadioOptionBinding extends ViewDataBinding {
    public Boolean checked;
    public final AppCompatRadioButton radioButton;
    public String text;
    public RadioOptionBinding(Object _bindingComponent, View _root, AppCompatRadioButton radioButton) {
        super(_bindingComponent, _root, 0);
        this.radioButton = radioButton;
    }

    public abstract void setChecked(Boolean checked);
}
