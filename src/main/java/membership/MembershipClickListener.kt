/*
 * Click handler for a MembershipLoggedInFragment: kind 0 raises the card; any other kind hides it
 * and ends the activity.
 */
package membership

import android.view.View

class MembershipClickListener(val owner: MembershipLoggedInFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                owner.membershipDetailsInteractionHandler.animator?.show()
            }
            else -> {
                // A true result means the card fragment handled the click, so the card stays and
                // the activity remains open.
                if (owner.cardFragment.tryDismiss()) return
                owner.membershipDetailsInteractionHandler.animator?.hide()
                owner.membershipDetailsInteractionHandler.activity.endWithTransition()
            }
        }
    }
}
