/*
 * Abstract data binding that keeps three child views or bindings in untyped Object slots. One
 * constructor fills them with included row bindings and reports three observed fields; the other
 * fills them with a title, a list and a spinner and reports none.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.coreui.BottomSheetSpinner;

public abstract class ChevronRowBinding extends androidx.databinding.ViewDataBinding {

    public final Object secondaryView;
    public final Object primaryView;
    public final Object tertiaryView;

    /**
     * The switch binding goes into tertiaryView and the second icon binding into secondaryView.
     */
    public ChevronRowBinding(Object bindingComponent, View view, IconRowBinding iconRowBinding, SwitchRowDetailBinding switchRowDetailBinding, IconRowBinding iconRowBinding2) {
        super(bindingComponent, view, 3);
        this.primaryView = iconRowBinding;
        this.tertiaryView = switchRowDetailBinding;
        this.secondaryView = iconRowBinding2;
    }

    public ChevronRowBinding(Object bindingComponent, View root, final TextView title, final RecyclerView selectable, final BottomSheetSpinner appStorageManager) {
        super(bindingComponent, root, 0);
        this.primaryView = title;
        this.secondaryView = selectable;
        this.tertiaryView = appStorageManager;
    }
}
