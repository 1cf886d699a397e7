/*
 * Holds the views of a check-box row: a LinearLayoutCompat root with a check box, a text view and
 * a button. The caller supplies all of them through the constructor, which stores them as given
 * without checks, and getRoot returns the linear layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import de.renmeno.coreui.AdacButton;
import androidx.viewbinding.ViewBinding;

public final class CheckBoxItemBinding implements ViewBinding {

    public final LinearLayoutCompat rootView;
    public final AppCompatCheckBox checkBox;
    public final AppCompatTextView text;
    public final AdacButton button;

    public CheckBoxItemBinding(LinearLayoutCompat rootView, AppCompatCheckBox checkBox, AppCompatTextView text, AdacButton button) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.text = text;
        this.button = button;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
