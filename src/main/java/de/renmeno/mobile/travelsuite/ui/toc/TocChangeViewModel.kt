/*
 * Fetches the current AGB document once, when the view model is created, and exposes its loading
 * state as a read-only StateFlow that the activity collects.
 */
package de.renmeno.mobile.travelsuite.ui.toc

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import de.renmeno.mobile.travelsuite.data.legal.LegalDocumentManager
import de.renmeno.mobile.travelsuite.data.legal.VersionedCouchbaseDocument
import de.renmeno.mobile.travelsuite.data.legal.VersionedDocumentType
import de.renmeno.mobile.travelsuite.util.kotlin.coroutine.tryEmitAsLoadableData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import state.MapEvent
import state.MapEvent.MapLoading

class TocChangeViewModel(
    app: Application,
    private val legalDocumentManager: LegalDocumentManager,
) : AndroidViewModel(app) {

    /**
     * Starts at MapLoading, so collectors see a loading state until the fetch result is emitted.
     */
    private val _updatedAgbDocument = MutableStateFlow<MapEvent<VersionedCouchbaseDocument>>(MapLoading())
    private val updatedAgbDocument: StateFlow<MapEvent<VersionedCouchbaseDocument>> = _updatedAgbDocument.asStateFlow()

    fun getUpdatedAgbDocument() = updatedAgbDocument

    init {
        // viewModelScope cancels the fetch if the view model is cleared before it finishes.
        viewModelScope.launch {
            _updatedAgbDocument.tryEmitAsLoadableData {
                // await suspends on the Rx source instead of blocking the thread.
                legalDocumentManager.getVersionedCouchbaseDocument(VersionedDocumentType.AGB).await().get()
            }
        }
    }
}
