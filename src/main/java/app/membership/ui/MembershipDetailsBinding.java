package app.membership.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.renmeno.mobile.logincomponent.ui.membership.MembershipDetailsInteractionHandler;

/**
 * Binding of fragment_membership_data, the member's data page: the included links list
 * (li_membership_links) and the interaction handler its pages open through.
 */
public abstract class MembershipDetailsBinding extends ViewDataBinding {

    public final LiMembershipLinksBinding linksBinding;

    protected MembershipDetailsInteractionHandler interactionHandler;

    protected MembershipDetailsBinding(Object bindingComponent, View root, int localFieldCount,
            LiMembershipLinksBinding linksBinding) {
        super(bindingComponent, root, localFieldCount);
        this.linksBinding = linksBinding;
    }

    public MembershipDetailsInteractionHandler getInteractionHandler() {
        return interactionHandler;
    }

    public abstract void setInteractionHandler(MembershipDetailsInteractionHandler interactionHandler);
}
