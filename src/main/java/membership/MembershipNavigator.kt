package membership

import app.login.ConfigManagerHolder
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import de.renmeno.mobile.logincomponent.ui.membership.MembershipActivity

/**
 * Holds the activity only as a BaseActivity.
 */
class MembershipNavigator(activity: MembershipActivity, val urlBuilder: ConfigManagerHolder) {
    val activity: BaseActivity = activity
}
