package membership

import androidx.fragment.app.Fragment
import app.auth2.SessionState
import fragmentargs.withArguments

/** The membership screen's fragments: the member's card, or the page for non-members. */
class MembershipFragmentProvider {
    fun loggedInFragment(viewOptions: SessionState): Fragment =
        MembershipLoggedInFragment().withArguments(MembershipLoggedInFragment.VIEW_OPTIONS to viewOptions)

    fun nonMemberFragment(): Fragment = MembershipNonMemberFragment()
}
