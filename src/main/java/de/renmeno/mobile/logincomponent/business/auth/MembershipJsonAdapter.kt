/*
 * Reads and writes Membership as a JSON object with German key names through Moshi. fromJson
 * passes over the object once, sends each key by its index in options to one of the shared child
 * adapters, and clears that key's bit in an int mask. When the object closes, a mask with all 29
 * key bits cleared builds Membership directly. Any other mask goes to a reflected Kotlin
 * default-argument constructor, which fills in the keys still flagged. toJson writes all 29 keys
 * in options order, using HashHelper to emit one value followed by the next key name, and the
 * reflected constructor is kept in a volatile field shared by all calls.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Resolves every child adapter once, from the given Moshi, at construction. The only state that
 * changes afterwards is constructorCache.
 */
class MembershipJsonAdapter(moshi: Moshi) : JsonAdapter<Membership>() {

    /**
     * The position of each key here is the number selectName returns, the when branch that handles
     * it and the mask bit it clears. For example, "AnzahlKinder" is index 23, so its branch clears
     * 1 shl 23 = 0x800000. Adding, removing or reordering a key means changing all three, plus
     * both constructor signatures below.
     */
    private val options = JsonReader.Options.of("TarifInformation", "Mitgliedschaftstarif",
            "FamilienMitglied", "PlusMitglied", "Vertragskunde", "Partner", "Schwerbehindert",
            "InAusbildung", "FuenfzigJahreMitgliedschaft", "Strassenmeisterei", "PolizeiBundeswehr",
            "Kind", "JungerVolljaehriger", "YoungGenerationTarif", "KeineTarifAenderung",
            "KeineTarifAenderungOnline", "GruppenId", "Firma", "Hotel", "Mitarbeiter",
            "FuehrerscheinNeuling", "HatPartner", "Familienverbund", "AnzahlKinder",
            "AnzahlJungeVolljaehrige", "VertragBeendet", "Vertragsende", "Beginn", "Clubkarte")

    private val priceInformationAdapter: JsonAdapter<PriceInformation> =
            moshi.adapter(PriceInformation::class.java, emptySet(), "priceInformation")

    /**
     * One String adapter serves three keys: Mitgliedschaftstarif, Vertragsende and Beginn. The
     * results are stored in nullable locals without a null check.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "membershipPlan")

    /**
     * Boolean::class.java is the primitive boolean class. This single adapter reads and writes
     * every boolean key in the object.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isFamilyMember")

    /**
     * javaObjectType asks for java.lang.Integer rather than primitive int, so GruppenId can be
     * null. It matches the Int? parameter in the constructor lookup.
     */
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "groupId")

    /**
     * Uses primitive int for the two count keys. A null from this adapter is rejected in fromJson
     * rather than stored.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "childrenNumber")

    private val clubCardAdapter: JsonAdapter<ClubCard> = moshi.adapter(ClubCard::class.java, emptySet(),
            "clubCard")

    /**
     * Starts null and is filled the first time some key is missing. Two threads can both reflect
     * and store at once; either stored constructor serves later calls.
     */
    @Volatile
    private var constructorCache: Constructor<Membership>? = null

    /**
     * Fails while reading if a non-nullable key yields null. Absent keys are not an error: they
     * fall through to the defaults constructor.
     */
    override fun fromJson(reader: JsonReader): Membership {
        var mask: Int
        reader.beginObject()
        // 0.inv() is -1, every bit set. Each key read clears its own bit, so any bit still set at
        // the end marks a key that never appeared.
        mask = 0.inv()
        // The starting values below are placeholders. If a key is absent, its bit stays set and
        // the defaults constructor replaces the passed value with the declared default.
        var priceInformation: PriceInformation? = null
        var membershipPlan: String? = null
        var isFamilyMember = false
        var isPlusMember = false
        var isContractClient = false
        var isPartner = false
        var isSeverelyDisabled = false
        var isInTraining = false
        var fiftyYearMembership = false
        var isStrassenmeisterei = false
        var isPolizeiBundeswehr = false
        var isChild = false
        var isYoungAdult = false
        var isYoungGenerationTarif = false
        var noPriceChange = false
        var noPriceChangeOnline = false
        var groupId: Int? = null
        var isCompany = false
        var isHotel = false
        var isEmployee = false
        var isNewDriver = false
        var hasPartner = false
        var isFamilySubscription = false
        var childrenNumber = 0
        var youngAdultNumber = 0
        var isContractEnded = false
        var endOfContract: String? = null
        var memberSince: String? = null
        var clubCard: ClubCard? = null
        // A repeated key is simply read again: the later value overwrites the earlier one, and
        // clearing an already cleared bit changes nothing.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A name not in options is left unconsumed by selectName. Both the name and
                    // its whole value, even a nested object or array, must be skipped to keep the
                    // reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // There is no null check here, so an explicit JSON null is stored as null. The
                    // bit is still cleared, which means the constructor default is not applied in
                    // that case.
                    priceInformation = priceInformationAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    membershipPlan = stringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    // A null result throws the exception built by unexpectedNull. It names the
                    // Kotlin property first and the JSON key second.
                    isFamilyMember = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isFamilyMember", "FamilienMitglied", reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    isPlusMember = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isPlusMember", "PlusMitglied", reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    isContractClient = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isContractClient", "Vertragskunde", reader)
                    mask = mask and (0x10.inv())
                }
                5 -> {
                    isPartner = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isPartner", "Partner", reader)
                    mask = mask and (0x20.inv())
                }
                6 -> {
                    isSeverelyDisabled = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isSeverelyDisabled", "Schwerbehindert", reader)
                    mask = mask and (0x40.inv())
                }
                7 -> {
                    isInTraining = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isInTraining", "InAusbildung", reader)
                    mask = mask and (0x80.inv())
                }
                8 -> {
                    fiftyYearMembership = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("fiftyYearMembership", "FuenfzigJahreMitgliedschaft", reader)
                    mask = mask and (0x100.inv())
                }
                9 -> {
                    isStrassenmeisterei = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("Strassenmeisterei", "Strassenmeisterei", reader)
                    mask = mask and (0x200.inv())
                }
                10 -> {
                    isPolizeiBundeswehr = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("PolizeiBundeswehr", "PolizeiBundeswehr", reader)
                    mask = mask and (0x400.inv())
                }
                11 -> {
                    isChild = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isChild", "Kind", reader)
                    mask = mask and (0x800.inv())
                }
                12 -> {
                    isYoungAdult = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isYoungAdult", "JungerVolljaehriger", reader)
                    mask = mask and (0x1000.inv())
                }
                13 -> {
                    isYoungGenerationTarif = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isYoungGenerationTarif", "YoungGenerationTarif", reader)
                    mask = mask and (0x2000.inv())
                }
                14 -> {
                    noPriceChange = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("noPriceChange", "KeineTarifAenderung", reader)
                    mask = mask and (0x4000.inv())
                }
                15 -> {
                    noPriceChangeOnline = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("noPriceChangeOnline", "KeineTarifAenderungOnline", reader)
                    mask = mask and (0x8000.inv())
                }
                16 -> {
                    // Nullable like priceInformation: a null is kept and the bit cleared.
                    groupId = integerAdapter.fromJson(reader)
                    mask = mask and (0x10000.inv())
                }
                17 -> {
                    isCompany = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isCompany", "Firma", reader)
                    mask = mask and (0x20000.inv())
                }
                18 -> {
                    isHotel = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isHotel", "Hotel", reader)
                    mask = mask and (0x40000.inv())
                }
                19 -> {
                    isEmployee = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isEmployee", "Mitarbeiter", reader)
                    mask = mask and (0x80000.inv())
                }
                20 -> {
                    isNewDriver = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isNewDriver", "FuehrerscheinNeuling", reader)
                    mask = mask and (0x100000.inv())
                }
                21 -> {
                    hasPartner = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("hasPartner", "HatPartner", reader)
                    mask = mask and (0x200000.inv())
                }
                22 -> {
                    isFamilySubscription = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isFamilySubscription", "Familienverbund", reader)
                    mask = mask and (0x400000.inv())
                }
                23 -> {
                    // Both count keys go through the primitive int adapter and reject null the
                    // same way the boolean keys do.
                    childrenNumber = intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("childrenNumber", "AnzahlKinder", reader)
                    mask = mask and (0x800000.inv())
                }
                24 -> {
                    youngAdultNumber = intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("youngAdultNumber", "AnzahlJungeVolljaehrige", reader)
                    mask = mask and (0x1000000.inv())
                }
                25 -> {
                    isContractEnded = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isContractEnded", "VertragBeendet", reader)
                    mask = mask and (0x2000000.inv())
                }
                26 -> {
                    endOfContract = stringAdapter.fromJson(reader)
                    mask = mask and (0x4000000.inv())
                }
                27 -> {
                    memberSince = stringAdapter.fromJson(reader)
                    mask = mask and (0x8000000.inv())
                }
                28 -> {
                    clubCard = clubCardAdapter.fromJson(reader)
                    // Clubkarte is index 28, the highest bit used, 0x10000000 = 1 shl 28. Bits 29
                    // to 31 are never cleared.
                    mask = mask and (0x10000000.inv())
                }
            }
        }
        // Must run after the loop to consume the closing brace, so the reader is left on whatever
        // follows this object.
        reader.endObject()
        // -0x20000000 is 0xE0000000: only the three unused top bits remain set, meaning all 29
        // keys were present. If only Clubkarte were missing, the mask would be 0xF0000000
        // (-0x10000000), which takes the else branch with bit 28 set.
        if (mask == -0x20000000) {
            // Every key was read, so every argument is real. The plain constructor needs no
            // reflection.
            return Membership(
                    priceInformation = priceInformation,
                    membershipPlan = membershipPlan,
                    isFamilyMember = isFamilyMember,
                    isPlusMember = isPlusMember,
                    isContractClient = isContractClient,
                    isPartner = isPartner,
                    isSeverelyDisabled = isSeverelyDisabled,
                    isInTraining = isInTraining,
                    fiftyYearMembership = fiftyYearMembership,
                    Strassenmeisterei = isStrassenmeisterei,
                    PolizeiBundeswehr = isPolizeiBundeswehr,
                    isChild = isChild,
                    isYoungAdult = isYoungAdult,
                    isYoungGenerationTarif = isYoungGenerationTarif,
                    noPriceChange = noPriceChange,
                    noPriceChangeOnline = noPriceChangeOnline,
                    groupId = groupId,
                    isCompany = isCompany,
                    isHotel = isHotel,
                    isEmployee = isEmployee,
                    isNewDriver = isNewDriver,
                    hasPartner = hasPartner,
                    isFamilySubscription = isFamilySubscription,
                    childrenNumber = childrenNumber,
                    youngAdultNumber = youngAdultNumber,
                    isContractEnded = isContractEnded,
                    endOfContract = endOfContract,
                    memberSince = memberSince,
                    clubCard = clubCard
            )
        } else {
            // Some properties were absent: use the synthetic constructor that applies defaults per mask bit
            val cachedConstructor: Constructor<Membership>? = constructorCache
            // The reflective lookup runs at most once per adapter in the common case. Later calls
            // reuse the cached Constructor.
            val defaultsConstructor: Constructor<Membership>
            if (cachedConstructor == null) {
                // The parameter types are the 29 properties in Membership's declaration order,
                // then an int for the mask, then the marker class, 31 in total. If a property is
                // added, removed, retyped or moved in Membership, this lookup throws
                // NoSuchMethodException the first time a key is missing.
                defaultsConstructor = Membership::class.java.getDeclaredConstructor(PriceInformation::class.java, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaObjectType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, ClubCard::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorCache = defaultsConstructor
            } else {
                defaultsConstructor = cachedConstructor
            }
            // Arguments follow the same order as the lookup. The mask tells the constructor which
            // parameters to replace with defaults, and the trailing null fills the marker slot.
            return defaultsConstructor.newInstance(priceInformation, membershipPlan, isFamilyMember,
                    isPlusMember, isContractClient, isPartner, isSeverelyDisabled, isInTraining,
                    fiftyYearMembership, isStrassenmeisterei, isPolizeiBundeswehr, isChild,
                    isYoungAdult, isYoungGenerationTarif, noPriceChange, noPriceChangeOnline, groupId,
                    isCompany, isHotel, isEmployee, isNewDriver, hasPartner, isFamilySubscription,
                    childrenNumber, youngAdultNumber, isContractEnded, endOfContract, memberSince,
                    clubCard, mask, null)
        }
    }

    /**
     * Writes every property, including nullable ones, under the same 29 keys that fromJson
     * accepts, so output can be read back by this adapter.
     */
    override fun toJson(writer: JsonWriter, value_: Membership?) {
        if (value_ == null) {
            // This adapter cannot write a null Membership itself. Callers that may pass null need
            // the nullSafe() wrapper named in the message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // From here on, names and values alternate strictly: each name() must be followed by
        // exactly one value. Every HashHelper call below assumes a name was just written and
        // leaves the next name pending.
        writer.name("TarifInformation")
        priceInformationAdapter.toJson(writer, value_.priceInformation)
        writer.name("Mitgliedschaftstarif")
        stringAdapter.toJson(writer, value_.membershipPlan)
        writer.name("FamilienMitglied")
        booleanAdapter.toJson(writer, value_.isFamilyMember)
        writer.name("PlusMitglied")
        // Writes the PlusMitglied value, then the name Vertragskunde. Its value comes from the
        // next call.
        HashHelper.writeValueAndName(value_.isPlusMember, booleanAdapter, writer, "Vertragskunde")
        HashHelper.writeValueAndName(value_.isContractClient, booleanAdapter, writer, "Partner")
        HashHelper.writeValueAndName(value_.isPartner, booleanAdapter, writer, "Schwerbehindert")
        HashHelper.writeValueAndName(value_.isSeverelyDisabled, booleanAdapter, writer,
                "InAusbildung")
        HashHelper.writeValueAndName(value_.isInTraining, booleanAdapter, writer,
                "FuenfzigJahreMitgliedschaft")
        HashHelper.writeValueAndName(value_.fiftyYearMembership, booleanAdapter, writer,
                "Strassenmeisterei")
        HashHelper.writeValueAndName(value_.Strassenmeisterei, booleanAdapter, writer,
                "PolizeiBundeswehr")
        HashHelper.writeValueAndName(value_.PolizeiBundeswehr, booleanAdapter, writer, "Kind")
        HashHelper.writeValueAndName(value_.isChild, booleanAdapter, writer, "JungerVolljaehriger")
        HashHelper.writeValueAndName(value_.isYoungAdult, booleanAdapter, writer,
                "YoungGenerationTarif")
        HashHelper.writeValueAndName(value_.isYoungGenerationTarif, booleanAdapter, writer,
                "KeineTarifAenderung")
        HashHelper.writeValueAndName(value_.noPriceChange, booleanAdapter, writer,
                "KeineTarifAenderungOnline")
        // Writes the last boolean of the first run and opens GruppenId, whose nullable Integer
        // value is written directly on the next line.
        HashHelper.writeValueAndName(value_.noPriceChangeOnline, booleanAdapter, writer, "GruppenId")
        integerAdapter.toJson(writer, value_.groupId)
        writer.name("Firma")
        HashHelper.writeValueAndName(value_.isCompany, booleanAdapter, writer, "Hotel")
        HashHelper.writeValueAndName(value_.isHotel, booleanAdapter, writer, "Mitarbeiter")
        HashHelper.writeValueAndName(value_.isEmployee, booleanAdapter, writer, "FuehrerscheinNeuling")
        // Writes the FuehrerscheinNeuling value with no following name. HatPartner is named
        // separately on the next line.
        booleanAdapter.toJson(writer, value_.isNewDriver)
        writer.name("HatPartner")
        HashHelper.writeValueAndName(value_.hasPartner, booleanAdapter, writer, "Familienverbund")
        // Leaves AnzahlKinder pending. Its value goes through the primitive int adapter, as do the
        // other count fields.
        HashHelper.writeValueAndName(value_.isFamilySubscription, booleanAdapter, writer,
                "AnzahlKinder")
        intAdapter.toJson(writer, value_.childrenNumber)
        writer.name("AnzahlJungeVolljaehrige")
        intAdapter.toJson(writer, value_.youngAdultNumber)
        writer.name("VertragBeendet")
        // Leaves Vertragsende pending for the nullable string written next. The last three values
        // are each written directly, after an explicit name.
        HashHelper.writeValueAndName(value_.isContractEnded, booleanAdapter, writer, "Vertragsende")
        stringAdapter.toJson(writer, value_.endOfContract)
        writer.name("Beginn")
        stringAdapter.toJson(writer, value_.memberSince)
        writer.name("Clubkarte")
        clubCardAdapter.toJson(writer, value_.clubCard)
        writer.endObject()
    }

    /**
     * The result is "GeneratedJsonAdapter(Membership)", 32 characters, which fits the builder's
     * initial capacity exactly.
     */
    override fun toString(): String {
        return StringBuilder(32).run {
            append("GeneratedJsonAdapter(").append("Membership").append(')')
            toString()
        }
    }
}

/** The generated toJson's outlined step: writes a value, then the name of the next one. */
private object HashHelper {
    /**
     * Always writes the value for the name already pending, then leaves the given name pending.
     * The caller must supply the value for that name next, or the writer's name/value sequence
     * breaks.
     */
    fun <T> writeValueAndName(value: T, adapter: JsonAdapter<T>, writer: JsonWriter, name: String) {
        adapter.toJson(writer, value)
        writer.name(name)
    }
}
