/*
 * Watches a login WebView, reports Loading, Finished or Failed to a listener, and intercepts
 * navigation to the configured redirect URI. On such a redirect it takes the code query parameter
 * only when the state parameter equals the one in OauthInitData. It then exchanges the code
 * through AuthRepository.login and, on success, finishes the activity with RESULT_OK. A failed
 * exchange is reported as Failed. The subscription is kept in one field that each new code
 * replaces.
 */
package de.renmeno.mobile.logincomponent.ui

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import app.login.auth.AuthRepository
import app.login.auth.OauthInitData
import app.reactive.DisposableFactory
import app.modules.rx.extensions.ioMain
import de.renmeno.mobile.travelsuite.util.logger.loge
import de.renmeno.mobile.travelsuite.util.logger.logi
import de.renmeno.mobile.logincomponent.R
import io.reactivex.disposables.Disposable

class LoginWebClient(
    private val authRepository: AuthRepository,
    private val activity: Activity,
    private val oauthInitData: OauthInitData,
    private val toolbar: Toolbar?,
    private val onPageRefreshListener: (pageState: PageState) -> Unit
) : WebViewClient() {
    private var disposable: Disposable = DisposableFactory.empty()

    /**
     * Values passed to the listener; the activity treats Loading apart from the other two.
     */
    sealed class PageState {
        object Loading : PageState()
        object Failed : PageState()
        object Finished : PageState()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Falls back to the alternative title string when the WebView or its title is null.
        toolbar?.title = view?.title ?: activity.getString(R.string.login_weblogin_toolbar_title_alternative)
        onPageRefreshListener(PageState.Finished)
    }

    override fun onPageStarted(view: WebView?, url: String?, facIcon: Bitmap?) {
        super.onPageStarted(view, url, facIcon)
        onPageRefreshListener(PageState.Loading)
    }


    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        onPageRefreshListener(PageState.Failed)
    }



    /**
     * Every URL starting with the redirect URI returns true, so the WebView never loads it, even
     * when the code is missing, the state differs or parsing throws. Other URLs return false and
     * load normally.
     */
    override fun shouldOverrideUrlLoading(webview: WebView?, url: String): Boolean {
        logi("OAUTH URI redirection to $url")
        if (url.startsWith(oauthInitData.redirectUri)) {
            try {
                val uri = Uri.parse(url)
                // Example: with state "ff", a redirect ending in ?code=abc&state=ff calls login
                // with "abc", while state=aa yields null and nothing happens.
                uri.getQueryParameter("code")?.takeIf {
                    uri.getQueryParameter("state") == oauthInitData.state
                }?.let { code ->
                    logi("OAUTH CODE received")
                    disposable = authRepository.login(
                        oauthCode = code,
                        clientId = oauthInitData.clientId,
                        redirectUri = oauthInitData.redirectUri,
                        oauthState = oauthInitData.state
                    ).ioMain().subscribe(
                        {
                            logi("OAUTH Token exchanged successfully")
                            // The result is set before finish so the calling activity receives
                            // RESULT_OK.
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        },
                        { error ->
                            loge("OAUTH Token exchange failed", error)
                            onPageRefreshListener(PageState.Failed)
                        })
                }

            } catch (exc: Exception) {
                loge("WebLogin redirection wrong url", exc)
            }

            return true
        }
        return false
    }
}
