/*
 * Converts a ServiceRequestRequest to and from a JSON object whose keys are the names listed in
 * options, such as Sprache for language and Schadendiagnose for damage. fromJson walks the object
 * once, routes each known key by its index in options to a nested adapter, and builds the request
 * only after the object is closed. toJson writes all thirteen properties back under the same keys.
 * Only CorrelationId and Schadendiagnose are required: a JSON null for either fails at once, and
 * an absent one fails after the loop, while every other property may be null or missing.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ServiceRequestRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceRequestRequest>() {
    /**
     * selectName returns the position of a key in this list, and the when branches in fromJson
     * depend on that position, so adding, removing or reordering a name here means renumbering
     * every branch. Matching is exact, so a key such as correlationId in lower case counts as
     * unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "CorrelationId", "Sprache", "Dienst", "Kommunikationsmuster", "SonderKommunikation",
        "Position", "Terminwunsch", "Situation", "Fahrzeug", "AppUser",
        "Schadendiagnose", "Device", "NotificationInfos"
    )

    /**
     * Each adapter comes from the shared Moshi instance; the last argument is a property name
     * Moshi uses in its messages, not a JSON key.
     */
    private val correlationIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "correlationId")
    /**
     * This single Int adapter also reads and writes Dienst and Kommunikationsmuster, since all
     * three properties are nullable integers.
     */
    private val languageAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "language")
    private val specialCommunicationAdapter: JsonAdapter<SpecialCommunication?> = moshi.adapter(SpecialCommunication::class.java, emptySet(), "specialCommunication")
    private val locationAdapter: JsonAdapter<BreakdownLocation?> = moshi.adapter(BreakdownLocation::class.java, emptySet(), "location")
    private val preferredDateAdapter: JsonAdapter<PreferredDate?> = moshi.adapter(PreferredDate::class.java, emptySet(), "preferredDate")
    private val situationAdapter: JsonAdapter<BreakdownSituation?> = moshi.adapter(BreakdownSituation::class.java, emptySet(), "situation")
    private val vehicleAdapter: JsonAdapter<ApilVehicle?> = moshi.adapter(ApilVehicle::class.java, emptySet(), "vehicle")
    private val appUserAdapter: JsonAdapter<AppUser?> = moshi.adapter(AppUser::class.java, emptySet(), "appUser")
    private val damageAdapter: JsonAdapter<DamageDesc> = moshi.adapter(DamageDesc::class.java, emptySet(), "damage")
    private val deviceAdapter: JsonAdapter<UserDevice?> = moshi.adapter(UserDevice::class.java, emptySet(), "device")
    private val notificationInfosAdapter: JsonAdapter<NotificationInfo?> = moshi.adapter(NotificationInfo::class.java, emptySet(), "notificationInfos")

    override fun fromJson(reader: JsonReader): ServiceRequestRequest? {
        reader.beginObject()

        var correlationId: String? = null
        var language: Int? = null
        var serviceType: Int? = null
        var communicationType: Int? = null
        var specialCommunication: SpecialCommunication? = null
        var location: BreakdownLocation? = null
        var preferredDate: PreferredDate? = null
        var situation: BreakdownSituation? = null
        var vehicle: ApilVehicle? = null
        var appUser: AppUser? = null
        var damage: DamageDesc? = null
        var device: UserDevice? = null
        var notificationInfos: NotificationInfo? = null

        // Keys may come in any order, and a key that appears twice overwrites its earlier value.
        // Unknown keys are skipped name and value together, so the reader stays aligned on the
        // next name.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit "CorrelationId": null stops parsing here with unexpectedNull, a
                // different error from the key being absent.
                0  -> { correlationId = correlationIdAdapter.fromJson(reader); if (correlationId == null) throw Util.unexpectedNull("correlationId", "CorrelationId", reader) }
                1  -> language = languageAdapter.fromJson(reader)
                2  -> serviceType = languageAdapter.fromJson(reader)
                3  -> communicationType = languageAdapter.fromJson(reader)
                4  -> specialCommunication = specialCommunicationAdapter.fromJson(reader)
                5  -> location = locationAdapter.fromJson(reader)
                6  -> preferredDate = preferredDateAdapter.fromJson(reader)
                7  -> situation = situationAdapter.fromJson(reader)
                8  -> vehicle = vehicleAdapter.fromJson(reader)
                9  -> appUser = appUserAdapter.fromJson(reader)
                // Schadendiagnose follows the same rule as CorrelationId; a null from the nested
                // adapter for any other key is simply kept.
                10 -> { damage = damageAdapter.fromJson(reader); if (damage == null) throw Util.unexpectedNull("damage", "Schadendiagnose", reader) }
                11 -> device = deviceAdapter.fromJson(reader)
                12 -> notificationInfos = notificationInfosAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // These checks run after endObject, once every key has been seen. For example,
        // {"CorrelationId":"a"} reads fine in the loop but fails here with missingProperty for
        // damage.
        if (correlationId == null) throw Util.missingProperty("correlationId",  "CorrelationId",  reader)
        if (damage == null)        throw Util.missingProperty("damage",         "Schadendiagnose", reader)

        return ServiceRequestRequest(
            correlationId     = correlationId,
            language          = language,
            serviceType       = serviceType,
            communicationType = communicationType,
            specialCommunication = specialCommunication,
            location          = location,
            preferredDate     = preferredDate,
            situation         = situation,
            vehicle           = vehicle,
            appUser           = appUser,
            damage            = damage,
            device            = device,
            notificationInfos = notificationInfos,
        )
    }

    override fun toJson(writer: JsonWriter, value: ServiceRequestRequest?) {
        // A null request is rejected rather than written as JSON null; callers that need that must
        // use nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys are written in this fixed order and each property is handed to its adapter even
        // when null; whether a null key appears in the output is left to those adapters and the
        // writer's null setting.
        writer.name("CorrelationId");      correlationIdAdapter.toJson(writer, value.correlationId)
        writer.name("Sprache");            languageAdapter.toJson(writer, value.language)
        writer.name("Dienst");             languageAdapter.toJson(writer, value.serviceType)
        writer.name("Kommunikationsmuster"); languageAdapter.toJson(writer, value.communicationType)
        writer.name("SonderKommunikation"); specialCommunicationAdapter.toJson(writer, value.specialCommunication)
        writer.name("Position");           locationAdapter.toJson(writer, value.location)
        writer.name("Terminwunsch");       preferredDateAdapter.toJson(writer, value.preferredDate)
        writer.name("Situation");          situationAdapter.toJson(writer, value.situation)
        writer.name("Fahrzeug");           vehicleAdapter.toJson(writer, value.vehicle)
        writer.name("AppUser");            appUserAdapter.toJson(writer, value.appUser)
        writer.name("Schadendiagnose");    damageAdapter.toJson(writer, value.damage)
        writer.name("Device");             deviceAdapter.toJson(writer, value.device)
        writer.name("NotificationInfos");  notificationInfosAdapter.toJson(writer, value.notificationInfos)
        writer.endObject()
    }

    /**
     * Names the adapter when it is printed; it has no effect on the JSON.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ServiceRequestRequest)"
}
