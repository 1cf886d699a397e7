package app.membership.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Binding of fragment_membership_non_member, the page for users without a membership: it holds the
 * callback that the page's membership button runs.
 */
public abstract class ContainerBinding extends ViewDataBinding {

    protected Function0<Unit> navigationCallback;

    protected ContainerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public Function0<Unit> getNavigationCallback() {
        return navigationCallback;
    }

    public abstract void setNavigationCallback(Function0<Unit> navigationCallback);
}
