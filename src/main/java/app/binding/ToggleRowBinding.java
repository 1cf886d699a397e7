/*
 * Abstract binding for a toggle row with a label, a toggle button and an action button inside a
 * relative layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

public abstract class ToggleRowBinding extends androidx.databinding.ViewDataBinding {

    public final ImageButton actionButton;
    public final RelativeLayout rowContainer;
    /**
     * Plain field without a setter. ToggleRowBindingImpl copies it to the toggle only on a pass
     * after invalidateAll(), since nothing else sets the checked bit.
     */
    public boolean checked;
    public final TextView labelView;
    public final ToggleButton toggleButton;

    public ToggleRowBinding(Object bindingComponent, View view, ToggleButton toggleButton, ImageButton actionButton, RelativeLayout rowContainer, TextView labelView) {
        super(bindingComponent, view, 0);
        this.toggleButton = toggleButton;
        this.actionButton = actionButton;
        this.rowContainer = rowContainer;
        this.labelView = labelView;
    }
}
