/*
 * Loads the privacy or terms document from a Couchbase-backed store and wraps it in an HTML page
 * with viewport and font styling for a web view. getContentForWebView picks the document by
 * DocumentType, reads its stream into a string and passes that string to withCssStyle.
 */
package de.renmeno.mobile.travelsuite.logic.onboarding

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import b.a.a.e.a.CouchbaseDatabase
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.util.extensions.asString
import io.reactivex.disposables.CompositeDisposable

internal class WebViewDocumentViewModel(context: Application, private val couchbaseWrapper: CouchbaseDatabase) : AndroidViewModel(context), BaseDisposableParent {

    override var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Returns null when the document, its input stream or its text is null. Otherwise it returns
     * the wrapped page.
     */
    fun getContentForWebView(documentType: DocumentType): String? =
            when (documentType) {
                DocumentType.DataProtection -> couchbaseWrapper.getDocument("privacy_trips", "privacy_android")
                DocumentType.Terms -> couchbaseWrapper.getDocument("agb_trips", "agb_android")
            }?.let { stream ->
                stream.inputStream()?.asString()?.let {
                    withCssStyle(it)
                }
            }

    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    /**
     * Adds a head with a fixed viewport and font-face rules, then closes body and html after the
     * given markup. The font URLs are relative, so they resolve against the page's base URL.
     */
    private fun withCssStyle(html: String): String =
            "<html><head><meta name=\"viewport\" content='initial-scale=1.0, maximum-scale=1.0, user-scalable=no';\" charset=\"utf-8\"/>" +
                    "<style type=\"text/css\">" +
                    "@font-face {font-family: 'MiloADACMob-Regular';src: url('font/milo_adac_mob_regular.ttf');}" +
                    "@font-face {font-family: 'MiloADACMob-Bold';src: url('font/milo_adac_mob_bold.ttf')}" +
                    "body {word-wrap: break-word;font-family: 'MiloADACMob-Regular';}" +
                    "h1,h2 {font-family: 'MiloADACMob-Bold';}" +
                    "b, strong {font-family: 'MiloADACMob-Bold';}" +
                    "</style></head><body>" +
                    html +
                    "</body></html>"
}
