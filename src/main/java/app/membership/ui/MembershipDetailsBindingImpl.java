/*
 * Wraps the included links view in its own LiMembershipLinksBinding, tags the root with this
 * binding and requests a first bind. Each binding pass only forwards to the links binding, and the
 * stored interaction handler is never applied to a view.
 */
package app.membership.ui;

import android.view.View;

import de.renmeno.tourset.R;

/**
 * fragment_membership_data bound: the included links list; the interaction handler is kept for the
 * fragment, which gives each link its action.
 */
public class MembershipDetailsBindingImpl extends MembershipDetailsBinding {

    public MembershipDetailsBindingImpl(View root) {
        // The include's id finds the included layout's root, which becomes the links binding's
        // root.
        super(null, root, 0, new LiMembershipLinksBinding(root.findViewById(R.id.membership_links)));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setInteractionHandler(Object interactionHandler) {
        // Only stored, with no rebind requested, since executeBindings never reads it.
        this.interactionHandler = interactionHandler;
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
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending state comes only from the links binding, which always answers false.
        return linksBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        executeBindingsOn(linksBinding);
    }
}
