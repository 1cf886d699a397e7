/*
 * Starts a web-based OAuth login by building an Authorize URL under the configured API URL and
 * loading it in a WebView. The URL carries a fresh random state, all OauthScope values, the client
 * id and the redirect URI. The LoginWebClient attached to the WebView gets the same state and
 * redirect URI through OauthInitData, so it can recognise the redirect and finish this activity
 * after the token exchange. Page state reported by that client switches between the progress bar
 * and the WebView and refreshes the back and forward menu items.
 */
package de.renmeno.mobile.logincomponent.ui

import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.content.ContextCompat
import app.login.auth.AuthRepository
import app.login.auth.OauthInitData
import app.login.auth.OauthScope
import app.login.auth.OauthUriBuilder
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import app.util.configureWith
import de.renmeno.mobile.travelsuite.util.logger.logi
import app.util.tint
import de.renmeno.mobile.logincomponent.R
import java.security.SecureRandom
import javax.inject.Inject
import kotlinx.android.synthetic.main.log_activity_web_login.*

class WebLoginActivity : BaseActivity(R.layout.log_activity_web_login) {
    @Inject
    lateinit var oauthUriBuilder: OauthUriBuilder

    @Inject
    lateinit var authRepository: AuthRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Remote debugging of WebView contents is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(0 != (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
        setSupportActionBar(uiToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.login_weblogin_toolbar_title_alternative)

            // If the close drawable resource is not found, the expression is null and the default
            // up indicator stays.
            try {
                MediaSessionCompat.w0(resources.getDrawable(R.drawable.ic_close_black_primary, null)!!).apply {
                    setTint(ContextCompat.getColor(this@WebLoginActivity, R.color.tint_daynight_icon))
                }
            } catch (e: Resources.NotFoundException) {
                null
            }?.let(this::setHomeAsUpIndicator)
        }

        val oauthScopes = OauthScope.values()
        // Throws if the config has no endpoints.
        val apilUrl = oauthUriBuilder.config.endpoints!!.apilUrl
        // Example: nextInt() of -255 gives abs 255 and state "ff". Int.MIN_VALUE stays negative
        // under abs and gives "-80000000".
        val oauthState: String = kotlin.math.abs(SecureRandom().nextInt()).toString(16)
        // The path segments OAuth and Authorize are appended to apilUrl before the query
        // parameters, and scopes are joined with single spaces.
        val oauthUri =
            Uri.parse(apilUrl)!!.buildUpon()
                .appendPath("OAuth").appendPath("Authorize")
                .apply {
                    appendQueryParameter("state", oauthState)
                    appendQueryParameter("response_type", "code")
                    appendQueryParameter("client_id", oauthUriBuilder.clientId)
                    appendQueryParameter("scope", oauthScopes.map { it.scope }.joinToString(" "))
                    appendQueryParameter("redirect_uri", oauthUriBuilder.redirectUri)
                }.build().toString()

        val oauthInitData = OauthInitData(oauthUri, oauthState, oauthUriBuilder.redirectUri, oauthUriBuilder.clientId)
        uiWebview.settings.apply {
            javaScriptEnabled = true
            // Pages are fetched from the network rather than the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }.configureWith(resources)

        // Loading hides the WebView behind the progress bar. Finished and Failed show it again and
        // invalidate the menu so onPrepareOptionsMenu recomputes back and forward.
        uiWebview.webViewClient =
            LoginWebClient(authRepository, this, oauthInitData, uiToolbar) { pageState ->
                if (pageState is LoginWebClient.PageState.Loading) {
                    uiProgressBar.visibility = View.VISIBLE
                    uiWebview.visibility = View.GONE
                } else {
                    invalidateOptionsMenu()
                    uiProgressBar.visibility = View.GONE
                    uiWebview.visibility = View.VISIBLE
                }
            }
        // Clears back-forward history, form data and cached files so nothing from earlier loads
        // carries over into this login.
        uiWebview.run {
            clearHistory()
            clearFormData()
            clearCache(true)
        }
        // Loaded only after the client is attached, so the redirect is already intercepted.
        uiWebview.loadUrl(oauthInitData.url)

        // The logged URL includes the state value.
        logi("OAUTH Request uri : ${oauthInitData.url}")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionForward -> uiWebview.goForward()
            R.id.actionBack -> uiWebview.goBack()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    // The menu is rebuilt on each call. Each arrow is enabled only when the WebView can move that
    // way, with icon alpha 255 when enabled and 50 when not.
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        menuInflater.inflate(R.menu.menu_web_login, menu)
        menu?.findItem(R.id.actionForward)?.apply {
            isEnabled = uiWebview.canGoForward()
            icon?.alpha = if (uiWebview.canGoForward()) 255 else 50
            icon?.tint(ContextCompat.getColor(this@WebLoginActivity, R.color.tint_daynight_icon))
        }
        menu?.findItem(R.id.actionBack)?.apply {
            isEnabled = uiWebview.canGoBack()
            icon?.alpha = if (!uiWebview.canGoBack()) 50 else 255
            icon?.tint(ContextCompat.getColor(this@WebLoginActivity, R.color.tint_daynight_icon))
        }
        return super.onPrepareOptionsMenu(menu)
    }

    // Up navigation takes the same path as the back button.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
