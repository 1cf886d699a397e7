package app.legal

import com.google.android.material.datepicker.j_2

import app.holder.VersionedDocumentAcceptedUseCase

import legalapi.LegalDocumentStatusApi

/**
 * Two fields share the LegalDocumentStorage type. Each instance's kind, fixed at construction,
 * decides which of its methods can be called without a cast failure.
 */
class LegalDocumentStatusChecker(
    @JvmField val getLatestDocumentUseCase: j_2,
    @JvmField val getAcceptedLegalDocumentsUseCase: LegalDocumentStorage,
    @JvmField val isLatestLegacyLegalDocumentAcceptedUseCase: LegalDocumentStorage,
    @JvmField val isLatestVersionedLegalDocumentAcceptedUseCase: VersionedDocumentAcceptedUseCase
) : LegalDocumentStatusApi {}
