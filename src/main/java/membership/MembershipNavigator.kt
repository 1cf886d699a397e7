package membership

import android.content.Intent
import androidx.core.os.bundleOf
import app.login.ClubcardListItem
import app.login.ConfigManagerHolder
import de.renmeno.coreui.webview.WebViewActivity
import de.renmeno.mobile.logincomponent.ui.membership.MembershipActivity

/**
 * Opens the member's pages in the web view; each page's address is the endpoints' "<page>_url"
 * (e.g. membership_url), and a page without one is not opened.
 */
class MembershipNavigator(activity: MembershipActivity, val urlBuilder: ConfigManagerHolder) {
    val activity: MembershipActivity = activity

    fun openPage(page: ClubcardListItem) {
        val url = urlBuilder.configManager.endpointsConfig?.urls?.get(page.name.lowercase() + "_url") ?: return
        activity.startActivity(
            Intent(activity, WebViewActivity::class.java)
                .putExtras(bundleOf("WEBVIEW_URL" to url, "enable_javascript" to true))
        )
    }
}
