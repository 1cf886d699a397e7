/*
 * Selects which legal document the web view model loads and styles.
 */
package de.renmeno.mobile.travelsuite.logic.onboarding

enum class DocumentType {
    DataProtection,
    Terms
}
