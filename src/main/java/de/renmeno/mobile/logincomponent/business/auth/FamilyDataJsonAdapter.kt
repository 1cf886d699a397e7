package de.renmeno.mobile.logincomponent.business.auth

import com.google.gson.internal.d_2

import gc.JsonAdapter
import gc.JsonReader
import gc.JsonWriter
import gc.Moshi
import gc.Options

import hc.Util

import java.lang.reflect.Constructor

class FamilyDataJsonAdapter(moshi: Moshi) : JsonAdapter<FamilyData>() {
    /**
     * Indexes must match the when branches: 0 is Mitgliedschaft, through 3 for JungeErwachsene.
     */
    private val options: Options = Options.a("Mitgliedschaft", "Partner", "Kinder", "JungeErwachsene")

    private val membershipAdapter = moshi.adapter<Membership?>(Membership::class.java, emptySet(), "membershipData")

    private val partnerDataAdapter = moshi.adapter<ConnectedMemberModel?>(ConnectedMemberModel::class.java, emptySet(), "partnerData")

    /**
     * Used for both Kinder and JungeErwachsene, which share the type List<ConnectedMemberModel>.
     */
    private val childrensDataAdapter =
            moshi.adapter<List<ConnectedMemberModel>?>(d_2.v(
            MutableList::class.java, ConnectedMemberModel::class.java),
            emptySet(), "childrensData")

    @Volatile
    private var constructorRef: Constructor<FamilyData>? = null

    override fun fromJson(reader: JsonReader): FamilyData {
        var membershipData: Membership? = null
        var partnerData: ConnectedMemberModel? = null
        var childrensData: List<ConnectedMemberModel>? = null
        var youngAdultsData: List<ConnectedMemberModel>? = null
        // Bit i set means parameter i keeps its default. Each matched key clears its bit, and a
        // repeated key overwrites.
        var mask: Int = -1
        reader.d()
        while (reader.P()) {
            when (reader.p0(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.r0()
                    reader.s0()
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
        reader.t()
        // Four bits cleared (-1 and not 15 is -16) means all keys were present.
        if (mask == -16) {
            // All parameters with defaults are set, invoke the constructor directly
            
                        return FamilyData(membershipData, partnerData, childrensData, youngAdultsData)
        }
        // Otherwise the defaults constructor uses the mask to give absent fields their null
        // defaults. The lookup is cached in constructorRef.
        val localConstructor: Constructor<FamilyData> = constructorRef ?:
            
        
                FamilyData::class.java.getDeclaredConstructor(
                        Membership::class.java, ConnectedMemberModel::class.java, List::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.c).also
                                {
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
        // A null FamilyData throws here. Only its fields may be null.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.d()
        writer.Z("Mitgliedschaft")
        membershipAdapter.toJson(writer, value.membershipData)
        writer.Z("Partner")
        partnerDataAdapter.toJson(writer, value.partnerData)
        writer.Z("Kinder")
        childrensDataAdapter.toJson(writer, value.childrensData)
        writer.Z("JungeErwachsene")
        childrensDataAdapter.toJson(writer, value.youngAdultsData)
        writer.D()
    }

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("FamilyData").append(')') }
}
