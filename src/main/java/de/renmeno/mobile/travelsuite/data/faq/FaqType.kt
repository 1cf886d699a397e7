/*
 * Known FAQ kinds, each naming its asset file without a language suffix.
 */
package de.renmeno.mobile.travelsuite.data.faq

enum class FaqType(val fileNameWithoutLocaleIso: String) {
    D_TICKET("faq_d_ticket"),
}
