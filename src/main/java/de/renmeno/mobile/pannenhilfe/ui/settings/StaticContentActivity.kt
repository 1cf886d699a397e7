/*
 * Shows one static HTML document in a WebView, picked by an integer extra: two documents come from
 * the translated files repository and one from a bundled asset. onCreate sets the toolbar title
 * from the title extra, shows an up arrow, configures the WebView and then loads the chosen
 * stream. Pressing home closes the screen.
 */
package de.renmeno.mobile.pannenhilfe.ui.settings

import android.os.Bundle
import android.view.MenuItem
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import de.renmeno.coreui.web.StaticContentWebViewClient
import de.renmeno.mobile.common.files.Component
import de.renmeno.mobile.common.files.TranslatedFilesRepository
import de.renmeno.mobile.pannenhilfe.model.DocumentType
import de.renmeno.mobile.pannenhilfecomponent.R
import java.io.InputStream
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_webview.*
import lib.common.android.ui.extensions.applyResourceSettings
import extensions.extra
import lib.common.android.ui.extensions.loadInputStream

class StaticContentActivity: BaseActivity(R.layout.activity_webview) {
    companion object {
        const val CONTENT_TYPE = "CONTENT_TYPE"
        const val PAGE_TITLE = "PAGE_TITLE"
        const val TERMS_AND_CONDITIONS = 1
        const val IMPRINT = 2
        const val LICENSES = 3
    }

    /**
     * Must be one of the three constants in the companion object, because any other value makes
     * onCreate throw IllegalArgumentException.
     */
    private val option: Int by extra(CONTENT_TYPE)
    private val pageTitle: String by extra(PAGE_TITLE)

    @Inject
    lateinit var translatedFilesRepository: TranslatedFilesRepository


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar)
        supportActionBar!!.run {
            title = pageTitle
            setDisplayHomeAsUpEnabled(true)
        }

        webView.settings.run {
            defaultTextEncodingName = "UTF-8"
            loadWithOverviewMode = true
            applyResourceSettings(resources)
        }
        webView.webViewClient = StaticContentWebViewClient()
        // In the two repository cases, a null result from get leaves the stream null, so nothing
        // is loaded and the WebView stays empty.
        val htmlInputStream: InputStream? = when(option){
            TERMS_AND_CONDITIONS -> translatedFilesRepository.get(
                Component.Pannenhilfe,
                DocumentType.AGB.raw
            )?.inputStream()
            IMPRINT -> translatedFilesRepository.get(Component.Pannenhilfe, DocumentType.IMPRINT.raw)?.inputStream()
            LICENSES -> assets.open("licenses.html")
            else -> throw IllegalArgumentException("Not recognised option: $option")
        }
        htmlInputStream?.let { webView.loadInputStream(it) }
    }

    /**
     * Only the toolbar's home item is handled here, and it simply closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
