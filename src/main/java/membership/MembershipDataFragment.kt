/*
 * Fragment showing membership details; its handler must be assigned before the view is created.
 * Once the view exists, the binding receives the handler and each of five link views opens a fixed
 * ClubcardListItem page through it.
 */
package membership

import android.os.Bundle
import android.view.View
import app.login.ClubcardListItem
import app.membership.ui.MembershipDetailsBinding
import app.resources5.LayoutResources
import de.renmeno.mobile.logincomponent.ui.membership.MembershipDetailsInteractionHandler
import ui.base.BindingFragment
import androidx.databinding.ViewDataBinding

class MembershipDataFragment : BindingFragment<ViewDataBinding>(LayoutResources.fragment_membership_data) {
    /**
     * lateinit: onViewCreated and every link click read it, and reading it unassigned throws.
     */
    lateinit var membershipDetailsInteractionHandler: MembershipDetailsInteractionHandler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The superclass call comes first; binding is then cast to MembershipDetailsBinding, which
        // throws if the layout produced another binding type.
        super.onViewCreated(view, savedInstanceState)

        (binding as MembershipDetailsBinding).interactionHandler = membershipDetailsInteractionHandler

        (binding as MembershipDetailsBinding).linksBinding.run {
            // Each link's page is fixed here as written, e.g. logoutLink opens USERDATA and
            // helpLink opens BANKDATA.
            primaryLink.setClickAction { membershipDetailsInteractionHandler.openPage(ClubcardListItem.LOGIN) }
            logoutLink.setClickAction { membershipDetailsInteractionHandler.openPage(ClubcardListItem.USERDATA) }
            helpLink.setClickAction { membershipDetailsInteractionHandler.openPage(ClubcardListItem.BANKDATA) }
            contactLink.setClickAction { membershipDetailsInteractionHandler.openPage(ClubcardListItem.MEMBERSHIP) }
            secondaryLink.setClickAction { membershipDetailsInteractionHandler.openPage(ClubcardListItem.MY_ADAC) }
        }
    }
}
