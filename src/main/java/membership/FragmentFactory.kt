/*
 * Builds a new fragment on each invoke: index 0 gives a MembershipDataFragment, any other index a
 * ClubCardDialogFragment with "manual_brightness" set to true; the companion holds one shared
 * factory per case.
 */
package membership

import app.clubcard.ui.ClubCardDialogFragment
import fragmentargs.withArguments as withArgs

class FragmentFactory(val index: Int) : () -> Any {
    override fun invoke(): Any =
        if (index == 0) MembershipDataFragment()
        else ClubCardDialogFragment().also { it.withArgs("manual_brightness" to true) }

    companion object {
        @JvmField
        val membershipFragmentFactory: FragmentFactory = FragmentFactory(0)

        @JvmField
        val cardFragmentFactory: FragmentFactory = FragmentFactory(1)
    }
}
