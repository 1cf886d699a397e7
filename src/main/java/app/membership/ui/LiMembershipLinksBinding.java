/*
 * Looks up the five link views under the given root once, in the constructor, and otherwise binds
 * nothing. There are no variables or observed fields, and every override is a no-op or answers
 * false, so the binding never has work to run. Callers read the public link fields directly.
 */
package app.membership.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.renmeno.tourset.R;

/**
 * Binding of li_membership_links, the links of the member's data page. It binds no variables:
 * MembershipDataFragment gives each link its click action.
 */
public class LiMembershipLinksBinding extends ViewDataBinding {

    public final MembershipLinkView primaryLink;
    public final MembershipLinkView logoutLink;
    public final MembershipLinkView helpLink;
    public final MembershipLinkView contactLink;
    public final MembershipLinkView secondaryLink;

    public LiMembershipLinksBinding(View root) {
        super(null, root, 0);
        // findViewById answers null when the id is not under root, so any of these fields is null
        // if the layout lacks that link.
        this.primaryLink = root.findViewById(R.id.primary_link);
        this.logoutLink = root.findViewById(R.id.logout_link);
        this.helpLink = root.findViewById(R.id.help_link);
        this.contactLink = root.findViewById(R.id.contact_link);
        this.secondaryLink = root.findViewById(R.id.secondary_link);
        // Clears the root's tag. Unlike the other bindings here, this one never calls setRootTag,
        // so the root is not tagged with this binding.
        root.setTag(null);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
