/*
 * The header has nothing to bind. The constructor clears the root's tag and then tags the root
 * with this binding, and every override is a no-op or answers false.
 */
package app.membership.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** li_cutout_header bound: the header holds no bound views or variables. */
public class MembershipHeaderBindingImpl extends ViewDataBinding {

    public MembershipHeaderBindingImpl(View root) {
        super(null, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
