/*
 * Abstract binding for a two-line text row with a divider. It holds the row's title, subtitle,
 * selection and click action in public fields, with one setter each.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function0;

public abstract class TextRowBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Read by TextRowBindingImpl's binding pass. Changes made through the setters mark a dirty
     * bit; direct writes to the fields do not.
     */
    public String subtitleText;
    public String titleText;
    public Boolean selected;
    public Function0 onClickAction;

    public final ConstraintLayout rootLayout;
    public final View divider;
    public final TextView titleView;
    public final TextView subtitleView;

    public TextRowBinding(Object bindingComponent, View view, ConstraintLayout rootLayout, View divider, TextView titleView, TextView subtitleView) {
        super(bindingComponent, view, 0);
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setTitle(String title);
    public abstract void setSecondaryText(String text);
    public abstract void setSelected(Boolean selected);
    public abstract void setOnClickAction(Function0 onClickAction);
}
