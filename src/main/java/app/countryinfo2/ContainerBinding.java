/*
 * Minimal binding over a container ViewGroup with no variables and no observed fields:
 * invalidateAll sets one bit and requests a rebind, and executeBindings only clears it, so no view
 * is ever written.
 */
package app.countryinfo2;

public final class ContainerBinding extends AbstractContainerBinding {
    public long dirtyFlags;

    public ContainerBinding(Object component, android.view.View view, android.view.ViewGroup container) {
        super(component, view, container);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until the next executeBindings
            // clears it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int id, Object observable, int fieldId) {
        return false;
    }
}
