/*
 * Reads and writes FamilyData as JSON with German keys. fromJson records in a bit mask which of
 * the four keys appeared. With all four present, it calls the constructor directly. Otherwise it
 * passes the mask to Kotlin's reflective default-argument constructor, so absent properties take
 * their defaults. toJson always writes all four keys in a fixed order.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.Types

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class FamilyDataJsonAdapter(moshi: Moshi) : JsonAdapter<FamilyData>() {
    /**
     * This order gives the indices selectName returns, from 0 for Mitgliedschaft to 3 for
     * JungeErwachsene.
     */
    private val options: Options = Options.of("Mitgliedschaft", "Partner", "Kinder", "JungeErwachsene")

    private val membershipAdapter = moshi.adapter<Membership?>(Membership::class.java, emptySet(), "membershipData")

    private val partnerDataAdapter = moshi.adapter<ConnectedMemberModel?>(ConnectedMemberModel::class.java, emptySet(), "partnerData")

    /**
     * Built for a List of ConnectedMemberModel and used for both Kinder and JungeErwachsene, which
     * share that type.
     */
    private val childrensDataAdapter =
            moshi.adapter<List<ConnectedMemberModel>?>(Types.newParameterizedType(
            MutableList::class.java, ConnectedMemberModel::class.java),
            emptySet(), "childrensData")

    /**
     * Filled lazily on the first read that is missing a key; volatile so the cached constructor is
     * visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<FamilyData>? = null

    override fun fromJson(reader: JsonReader): FamilyData {
        var membershipData: Membership? = null
        var partnerData: ConnectedMemberModel? = null
        var childrensData: List<ConnectedMemberModel>? = null
        var youngAdultsData: List<ConnectedMemberModel>? = null
        // Bit i is cleared when the key at options index i is read; bits still set mark parameters
        // that take defaults.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name is skipped together with its value. A repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    membershipData = membershipAdapter.fromJson(reader)
                    mask = mask and -2
                }

                1 -> {
                    partnerData = partnerDataAdapter.fromJson(reader)
                    mask = mask and -3
                }

                2 -> {
                    childrensData = childrensDataAdapter.fromJson(reader)
                    mask = mask and -5
                }

                3 -> {
                    youngAdultsData = childrensDataAdapter.fromJson(reader)
                    mask = mask and -9
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared. Example: a body with only Partner and Kinder
        // gives -1 and -3 and -5 = -7. Bits 0 and 3 are still set, so the reflective path supplies
        // defaults for those two parameters.
        if (mask == -16) {
            // All parameters with defaults are set, invoke the constructor directly
            
                        return FamilyData(membershipData, partnerData, childrensData, youngAdultsData)
        }
        // Both list parameters are looked up as raw List, followed by the Int mask and the marker
        // type.
        val localConstructor: Constructor<FamilyData> = constructorRef ?:
            
        
                FamilyData::class.java.getDeclaredConstructor(
                        Membership::class.java, ConnectedMemberModel::class.java, List::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
        return localConstructor.newInstance(
                membershipData,
                partnerData,
                childrensData,
                youngAdultsData,
                mask,
                null, // DefaultConstructorMarker
        )
    }

    override fun toJson(writer: JsonWriter, value_: FamilyData?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("Mitgliedschaft")
        membershipAdapter.toJson(writer, value.membershipData)
        writer.name("Partner")
        partnerDataAdapter.toJson(writer, value.partnerData)
        writer.name("Kinder")
        childrensDataAdapter.toJson(writer, value.childrensData)
        writer.name("JungeErwachsene")
        childrensDataAdapter.toJson(writer, value.youngAdultsData)
        writer.endObject()
    }

    /**
     * 32 is the exact length of GeneratedJsonAdapter(FamilyData).
     */
    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("FamilyData").append(')') }
}
