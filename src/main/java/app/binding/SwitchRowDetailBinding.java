/*
 * Holds the views of a switch row with two texts: the root layout, the toggle, a label and a
 * detail line. Like the plain switch row, it tracks no bound values and registers 0 observed
 * fields with the data-binding base.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchRowDetailBinding extends ViewDataBinding {
    public final TextView DetailText;
    public final TextView SwitchLabel;
    public final ConstraintLayout boundViewRoot;
    public final SwitchCompat IndicatorSwitch;

    public SwitchRowDetailBinding(Object _bindingComponent, View _root, ConstraintLayout root, SwitchCompat toggle, TextView label, TextView detail) {
        super(_bindingComponent, _root, 0);
        this.boundViewRoot = root;
        this.IndicatorSwitch = toggle;
        this.SwitchLabel = label;
        this.DetailText = detail;
    }
}
