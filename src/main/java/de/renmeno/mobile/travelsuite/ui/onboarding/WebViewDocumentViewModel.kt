/*
 * Fetches a document's attachment through CouchbaseWrapper, reads it as text and wraps it in a
 * full HTML page with viewport and font styling for the WebView. Its disposables are cleared when
 * the view model is cleared.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import binding.Bindable
import app.auth.CouchbaseWrapper
import de.renmeno.mobile.travelsuite.data.legal.VersionedCouchbaseDocument
import de.renmeno.mobile.travelsuite.util.kotlin.inputStream.asString
import io.reactivex.rxjava3.disposables.CompositeDisposable

class WebViewDocumentViewModel (context: Application, private val couchbaseWrapper: CouchbaseWrapper) : AndroidViewModel(context), Bindable {

    override var disposables: CompositeDisposable = CompositeDisposable()

    // Wraps the document body in a page that loads the app fonts relative to the web asset base URL.
    private fun withCssStyle(content: String): String {
        return "<html><head><meta name=\"viewport\" content='initial-scale=1.0, maximum-scale=1.0, user-scalable=no';\" charset=\"utf-8\"/><style type=\"text/css\">@font-face {font-family: 'MiloADACMob-Regular';src: url('font/milo_adac_mob_regular.ttf');}@font-face {font-family: 'MiloADACMob-Bold';src: url('font/milo_adac_mob_bold.ttf')}body {word-wrap: break-word;font-family: 'MiloADACMob-Regular';}h1,h2 {font-family: 'MiloADACMob-Bold';}b, strong {font-family: 'MiloADACMob-Bold';}</style></head><body>" +
        content +
            "</body></html>"
    }

    override fun clearDisposable() {
        disposables.clear()
    }

    /**
     * The lookup uses the document type's docId together with the attachment id. The attachment is
     * read synchronously on the caller's thread, which is the main thread when this is called from
     * onCreate.
     */
    fun getContentForWebView(versionedCouchbaseDocument: VersionedCouchbaseDocument): String? {
        couchbaseWrapper.getAttachment(versionedCouchbaseDocument.documentType.docId, versionedCouchbaseDocument.attachmentId)?.let {
            // The inner it is the attachment text, shadowing the attachment. The return leaves the
            // function with the wrapped page.
            it.openContentStream()?.asString()?.            let {
                return withCssStyle(it)
            }
        }
   // Reached when the attachment, its stream or its text is null.
   return null
    }
    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }
}
