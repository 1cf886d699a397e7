package app.membership.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_membership_data, the member's data page: the included links list
 * (li_membership_links) and the interaction handler its pages open through (the membership
 * screen's MembershipDetailsInteractionHandler; typed loosely so that the bindings load without the
 * screen).
 */
public abstract class MembershipDetailsBinding extends ViewDataBinding {

    public final LiMembershipLinksBinding linksBinding;

    protected Object interactionHandler;

    protected MembershipDetailsBinding(Object bindingComponent, View root, int localFieldCount,
            LiMembershipLinksBinding linksBinding) {
        super(bindingComponent, root, localFieldCount);
        this.linksBinding = linksBinding;
    }

    public Object getInteractionHandler() {
        return interactionHandler;
    }

    public abstract void setInteractionHandler(Object interactionHandler);
}
