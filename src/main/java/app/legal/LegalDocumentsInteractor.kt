package app.legal

import com.google.android.material.datepicker.j_2

import app.holder.TaggedHolder

import app.state.B2CAuthConfigAdapter

import hostapp.HostAppDetails

import legalapi.LegalDocumentsApi

/**
 * Implements LegalDocumentsApi by holding its collaborators. Two of them are LegalDocumentStorage
 * and TaggedHolder, so what they do depends on how each was constructed.
 */
class LegalDocumentsInteractor(
    @JvmField val getLatestDocumentUseCase: j_2,
    @JvmField val getAcceptedLegalDocumentsUseCase: LegalDocumentStorage,
    @JvmField val saveLegacyLegalDocumentUseCase: B2CAuthConfigAdapter,
    @JvmField val saveVersionedLegalDocumentUseCase: TaggedHolder,
    @JvmField val hostAppDetails: HostAppDetails
) : LegalDocumentsApi {}
