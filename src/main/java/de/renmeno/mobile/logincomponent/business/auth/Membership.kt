/*
 * Holds one membership record read from JSON with Moshi, mapping German JSON keys onto the Kotlin
 * properties through the Json annotations. Every property has a default, so a key missing from the
 * payload takes that default instead of failing. For example, the input {"Kind": true} gives
 * isChild = true, every other flag false, childrenNumber and youngAdultNumber 0, and the nullable
 * fields null. The dates Vertragsende and Beginn stay raw strings and are not parsed here.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set to true, Moshi's code generator builds the adapter for this class at
 * build time instead of using reflection. That adapter honours the constructor defaults. A JSON
 * null for a non-null field such as a Boolean or the Int counts is rejected during parsing.
 */
@JsonClass(generateAdapter = true)
data class Membership(
        @Json(name = "TarifInformation") val priceInformation: PriceInformation? = null,
        @Json(name = "Mitgliedschaftstarif") val membershipPlan: String? = null,
        @Json(name = "FamilienMitglied") val isFamilyMember: Boolean = false,
        @Json(name = "PlusMitglied") val isPlusMember: Boolean = false,
        @Json(name = "Vertragskunde") val isContractClient: Boolean = false,
        @Json(name = "Partner") val isPartner: Boolean = false,
        @Json(name = "Schwerbehindert") val isSeverelyDisabled: Boolean = false,
        @Json(name = "InAusbildung") val isInTraining: Boolean = false,
        @Json(name = "FuenfzigJahreMitgliedschaft") val fiftyYearMembership: Boolean = false,
        @Json(name = "Strassenmeisterei") val Strassenmeisterei: Boolean = false,
        @Json(name = "PolizeiBundeswehr") val PolizeiBundeswehr: Boolean = false,
        @Json(name = "Kind") val isChild: Boolean = false,
        @Json(name = "JungerVolljaehriger") val isYoungAdult: Boolean = false,
        @Json(name = "YoungGenerationTarif") val isYoungGenerationTarif: Boolean = false,
        @Json(name = "KeineTarifAenderung") val noPriceChange: Boolean = false,
        @Json(name = "KeineTarifAenderungOnline") val noPriceChangeOnline: Boolean = false,
        @Json(name = "GruppenId") val groupId: Int? = null,
        @Json(name = "Firma") val isCompany: Boolean = false,
        @Json(name = "Hotel") val isHotel: Boolean = false,
        @Json(name = "Mitarbeiter") val isEmployee: Boolean = false,
        @Json(name = "FuehrerscheinNeuling") val isNewDriver: Boolean = false,
        @Json(name = "HatPartner") val hasPartner: Boolean = false,
        @Json(name = "Familienverbund") val isFamilySubscription: Boolean = false,
        @Json(name = "AnzahlKinder") val childrenNumber: Int = 0,
        @Json(name = "AnzahlJungeVolljaehrige") val youngAdultNumber: Int = 0,
        @Json(name = "VertragBeendet") val isContractEnded: Boolean = false,
        @Json(name = "Vertragsende") val endOfContract: String? = null,
        @Json(name = "Beginn") val memberSince: String? = null,
        @Json(name = "Clubkarte") val clubCard: ClubCard? = null
)
