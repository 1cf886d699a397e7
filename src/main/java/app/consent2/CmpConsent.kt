package app.consent2

import app.consent.serializers.CmpMetadata
import app.consent.serializers.Purpose
import net.norrorel.sdk.consentlayer.model.valueObjects.Vendor

/** The user's consent as the CMP keeps it (the elements CmpConsentSerializer reads and writes). */
class CmpConsent(
    val cmpString: String?,
    val addtlConsent: String?,
    val consentstring: String?,
    val gdprApplies: Boolean,
    val googleVendorConsents: Map<String, Boolean>?,
    val hasGlobalScope: Boolean,
    val publisherCC: String?,
    val regulation: Int,
    val regulationKey: String?,
    val tcfcompliant: Boolean,
    val tcfversion: Int,
    val lastButtonEvent: Int = -1,
    val tcfcaversion: String?,
    val gppversions: List<String>?,
    val uspstring: String?,
    val vendorsList: List<Vendor>?,
    val purposesList: List<Purpose>?,
    val purposeLI: Map<String, Boolean>?,
    val vendorLI: Map<String, Boolean>?,
    val vendorConsents: Map<String, Boolean>?,
    val purposeConsents: Map<String, Boolean>?,
    val metadata: List<CmpMetadata>?,
    val userChoiceExists: Boolean,
    val purModeActive: Boolean,
    val purModeLoggedIn: Boolean,
    val purModeLogic: String?,
    val consentExists: Boolean,
)
