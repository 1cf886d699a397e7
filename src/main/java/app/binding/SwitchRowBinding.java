/*
 * Holds the views of a row with a switch and a label: the root layout, the toggle and the text. It
 * declares no bound values and registers 0 observed fields with the data-binding base, leaving
 * binding logic to subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchRowBinding extends ViewDataBinding {
    public final ConstraintLayout boundViewRoot;
    public final SwitchCompat IndicatorSwitch;
    public final TextView tVLabel;

    public SwitchRowBinding(Object _bindingComponent, View _root, ConstraintLayout root, SwitchCompat toggle, TextView label) {
        super(_bindingComponent, _root, 0);
        this.boundViewRoot = root;
        this.IndicatorSwitch = toggle;
        this.tVLabel = label;
    }
}
