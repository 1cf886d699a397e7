/*
 * Shows the page for users without a membership. An HTML document from the Couchbase-backed user
 * store is loaded into a WebView. The first two characters of the button text are set smaller. The
 * binding's navigation callback goes to the membership order screen. Views are looked up through a
 * per-view cache that is cleared when the view is destroyed.
 */
package membership

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.auth.StrictLogoutPolicy
import app.config.storage.ConfigStore
import app.membership.UserCouchbaseStore
import app.membership.ui.ContainerBinding
import com.google.android.material.appbar.MaterialToolbar
import java.io.InputStreamReader
import javax.inject.Inject
import login.R
import ui.base.BindingFragment
import android.webkit.WebViewClient as BaseWebViewClient

class MembershipNonMemberFragment : BindingFragment<ContainerBinding>(R.layout.fragment_membership_non_member) {

    @Inject
    lateinit var membershipPageRepository: ConfigStore

    @Inject
    lateinit var userCouchbaseStore: UserCouchbaseStore

    private val viewCache = mutableMapOf<Int, View?>()

    fun findCachedView(id: Int): View? {
        // getOrPut treats a stored null as absent, so a lookup made before the view exists is
        // retried.
        return viewCache.getOrPut(id) {
            view?.findViewById(id)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()

        // Set up the toolbar
        val activity = activity as? AppCompatActivity
        // Looks up the toolbar in the activity's layout, not in this fragment's view.
        val toolbar = activity?.findViewById<MaterialToolbar>(R.id.toolbar)
        activity?.let {
            it.setSupportActionBar(toolbar)
            it.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
            }
            it.supportActionBar?.setTitle(R.string.login_clubcard_toolbar_title)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply window insets
        view.setOnApplyWindowInsetsListener(InsetsListener(this, 2))
        // Trigger inset callback
        view.requestApplyInsets()

        val webView = (findCachedView(R.id.webView) as WebView)
        webView.webViewClient = BaseWebViewClient()

        val webSettings = webView.settings
        webSettings.setDefaultTextEncodingName("UTF-8")
        webSettings.setLoadWithOverviewMode(true)
        // Takes whichever file the document's map yields first. If the document, its files or the
        // stream are missing, the WebView stays blank.
        val contentStream = userCouchbaseStore.couchbase.getDocument2(
            StrictLogoutPolicy.instance,
            "membership_not_member"
        )?.filesMap?.values?.toList()?.firstOrNull()?.openContentStream()
        if (contentStream != null) {
            // use closes the reader, and with it the content stream, after reading.
            val htmlContent = InputStreamReader(contentStream, Charsets.UTF_8).use { it.readText() }
            // The empty base URL and history URL give the page no origin to resolve relative links
            // against.
            webView.loadDataWithBaseURL("", htmlContent, "text/html", "utf-8", "")
        }

        val stringId = R.string.login_membership_button_text_part_2
        val spannableString = SpannableString(getString(stringId))
        // The span covers indices 0 and 1, so the string resource needs at least two characters or
        // setSpan throws.
        val end = 2
        spannableString.setSpan(
            AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.small_text)),
            0,
            end,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        (findCachedView(R.id.spannableTextTv) as TextView).text = spannableString

        // Handle click events on the membership button
        binding.navigationCallback = {
            requireView().navigateSafe(R.id.membershipNonMemberFragmentToMembershipOrderFragment)
        }

    }
}
