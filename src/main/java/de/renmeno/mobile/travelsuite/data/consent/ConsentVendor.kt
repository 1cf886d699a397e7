/*
 * Lists consent vendors with their vendor ids and whether each one's consent is mandatory.
 */
package de.renmeno.mobile.travelsuite.data.consent

enum class ConsentVendor(val vendorId: String, val isConsentMandatory: Boolean) {
    PiwikPro("c36008", false),
    MicrosoftAzure("c34339", true),
    ConsentManager("c34318", true);
}
