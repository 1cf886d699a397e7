/*
 * Base data binding holding one final TextView and a mutable text string that subclasses write
 * into it; it observes no local fields.
 */
package app.countryinfo2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextBinding extends ViewDataBinding {

    public String text;
    public final TextView textView;

    public AbstractTextBinding(Object bindingComponent, View root, TextView textView) {
        super(bindingComponent, root, 0);
        this.textView = textView;
    }
}
