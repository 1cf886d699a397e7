/*
 * Converts CmpConsent to and from a structured encoding of 27 indexed elements. The init block
 * registers the element names in index order 0 to 26 and stores the result as descriptor, which
 * deserialize and serialize pass to every call. deserialize accepts elements in whatever order
 * their indices arrive, keeps each in a local, records one bit per element in a mask and hands
 * that mask to the CmpConsent constructor ahead of the values. serialize writes the elements in
 * index order and skips only lastButtonEvent when it holds -1. The element order in
 * childSerializers, in the read and write branches and in init must stay identical.
 */
package app.consent2

import app.consent.serializers.CmpMetadataSerializer
import app.consent.serializers.PurposeSerializer
import app.consent.serializers.VendorSerializer

import o8.a_2

import serialization.internal.d_2
import serialization.internal.e0_2
import serialization.internal.g_2
import serialization.internal.i1_2
import serialization.internal.u0_2
import serialization.internal.w0_2
import serialization.internal.x_2
import serialization.internal.z_2

@Suppress("DEPRECATION_ERROR")
internal object CmpConsentSerializer : x_2<CmpConsent> {
    /**
     * Has no initializer; it is assigned once, at the end of init, from the descriptor built
     * there.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor

    /**
     * Returns one serializer per element, placed by element index, so entry 7 serves regulation
     * and entry 21 serves metadata; each matches the serializer passed at the same index in
     * deserialize and serialize.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        val stringSerializer = i1_2.a
        val booleanSerializer = g_2.a
        val intSerializer = e0_2.a
        // Entries 0 and 13 are the only ones wrapped in a_2.g, and they are also the only elements
        // read with E and written with t, while the other collections use w and m.
        return arrayOf(
            a_2.g(stringSerializer),
            stringSerializer,
            stringSerializer,
            booleanSerializer,
            z_2(stringSerializer, booleanSerializer, 1),
            booleanSerializer,
            stringSerializer,
            intSerializer,
            stringSerializer,
            booleanSerializer,
            intSerializer,
            intSerializer,
            stringSerializer,
            a_2.g(d_2(stringSerializer, 0)),
            stringSerializer,
            d_2(VendorSerializer, 0),
            d_2(PurposeSerializer, 0),
            z_2(stringSerializer, booleanSerializer, 1),
            z_2(stringSerializer, booleanSerializer, 1),
            z_2(stringSerializer, booleanSerializer, 1),
            z_2(stringSerializer, booleanSerializer, 1),
            d_2(CmpMetadataSerializer, 0),
            booleanSerializer,
            booleanSerializer,
            booleanSerializer,
            stringSerializer,
            booleanSerializer
        )
    }

    /**
     * Reads elements until the index -1 arrives, so elements may come in any order and any of them
     * may be missing. A missing object or string element stays null, a missing boolean stays false
     * and a missing int stays 0; only the seen mask tells a missing element from one that was read
     * with that value.
     */
    override fun deserialize(decoder: nk.c_2): CmpConsent {
        val serialDesc = this.descriptor
        val composite = decoder.c(serialDesc)
        composite.v()
        // The collection locals are typed Any? because each read call receives the value held so
        // far for its element, and the result is cast to its real type only when CmpConsent is
        // built.
        var cmpString: Any? = null
        var googleVendorConsents: Any? = null
        var metadata: Any? = null
        var addtlConsent: String? = null
        var gppversions: Any? = null
        var vendorsList: Any? = null
        var purposeConsents: Any? = null
        var purposesList: Any? = null
        var purposeLI: Any? = null
        var vendorLI: Any? = null
        var vendorConsents: Any? = null
        var consentstring: String? = null
        var publisherCC: String? = null
        var regulationKey: String? = null
        var tcfcaversion: String? = null
        var uspstring: String? = null
        var purModeLogic: String? = null
        // bit i of seen marks element i as read
        var seen = 0
        var gdprApplies = false
        var hasGlobalScope = false
        var regulation = 0
        var tcfcompliant = false
        var tcfversion = 0
        var lastButtonEvent = 0
        var userChoiceExists = false
        var purModeActive = false
        var purModeLoggedIn = false
        var consentExists = false
        var reading = true
        while (reading) {
            val index = composite.h(serialDesc)
            when (index) {
                -1 -> {
                    // The index -1 is the only way out of the loop; no element is read after it.
                    reading = false
                }
                0 -> {
                    cmpString = composite.E(serialDesc, 0, i1_2.a, cmpString)
                    seen = seen or 0x1
                }
                1 -> {
                    addtlConsent = composite.j(serialDesc, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    consentstring = composite.j(serialDesc, 2)
                    seen = seen or 0x4
                }
                3 -> {
                    gdprApplies = composite.n(serialDesc, 3)
                    seen = seen or 0x8
                }
                4 -> {
                    googleVendorConsents = composite.w(serialDesc, 4, z_2(i1_2.a, g_2.a, 1), googleVendorConsents)
                    seen = seen or 0x10
                }
                5 -> {
                    hasGlobalScope = composite.n(serialDesc, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    publisherCC = composite.j(serialDesc, 6)
                    seen = seen or 0x40
                }
                7 -> {
                    regulation = composite.g(serialDesc, 7)
                    seen = seen or 0x80
                }
                8 -> {
                    regulationKey = composite.j(serialDesc, 8)
                    seen = seen or 0x100
                }
                9 -> {
                    tcfcompliant = composite.n(serialDesc, 9)
                    seen = seen or 0x200
                }
                10 -> {
                    tcfversion = composite.g(serialDesc, 10)
                    seen = seen or 0x400
                }
                11 -> {
                    // If element 11 is absent, lastButtonEvent stays 0 here rather than the -1
                    // that serialize skips, and bit 0x800 stays clear.
                    lastButtonEvent = composite.g(serialDesc, 11)
                    seen = seen or 0x800
                }
                12 -> {
                    tcfcaversion = composite.j(serialDesc, 12)
                    seen = seen or 0x1000
                }
                13 -> {
                    gppversions = composite.E(serialDesc, 13, d_2(i1_2.a, 0), gppversions)
                    seen = seen or 0x2000
                }
                14 -> {
                    uspstring = composite.j(serialDesc, 14)
                    seen = seen or 0x4000
                }
                15 -> {
                    vendorsList = composite.w(serialDesc, 15, d_2(VendorSerializer, 0), vendorsList)
                    seen = seen or 0x8000
                }
                16 -> {
                    purposesList = composite.w(serialDesc, 16, d_2(PurposeSerializer, 0), purposesList)
                    seen = seen or 0x10000
                }
                17 -> {
                    purposeLI = composite.w(serialDesc, 17, z_2(i1_2.a, g_2.a, 1), purposeLI)
                    seen = seen or 0x20000
                }
                18 -> {
                    vendorLI = composite.w(serialDesc, 18, z_2(i1_2.a, g_2.a, 1), vendorLI)
                    seen = seen or 0x40000
                }
                19 -> {
                    vendorConsents = composite.w(serialDesc, 19, z_2(i1_2.a, g_2.a, 1), vendorConsents)
                    seen = seen or 0x80000
                }
                20 -> {
                    purposeConsents = composite.w(serialDesc, 20, z_2(i1_2.a, g_2.a, 1), purposeConsents)
                    seen = seen or 0x100000
                }
                21 -> {
                    metadata = composite.w(serialDesc, 21, d_2(CmpMetadataSerializer, 0), metadata)
                    seen = seen or 0x200000
                }
                22 -> {
                    userChoiceExists = composite.n(serialDesc, 22)
                    seen = seen or 0x400000
                }
                23 -> {
                    purModeActive = composite.n(serialDesc, 23)
                    seen = seen or 0x800000
                }
                24 -> {
                    purModeLoggedIn = composite.n(serialDesc, 24)
                    seen = seen or 0x1000000
                }
                25 -> {
                    purModeLogic = composite.j(serialDesc, 25)
                    seen = seen or 0x2000000
                }
                26 -> {
                    consentExists = composite.n(serialDesc, 26)
                    // Element 26 sets 0x4000000, which is 1 shl 26, the highest bit that any of
                    // the 27 elements uses.
                    seen = seen or 0x4000000
                }
                else -> {
                    // Any index other than -1 and 0 to 26 aborts decoding with
                    // UnknownFieldException carrying that index, so a new element needs its own
                    // branch here.
                    throw kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }
        // Called with the same descriptor that opened the composite, and only after the loop has
        // stopped.
        composite.a(serialDesc)
        // Arguments follow the leading seen mask in element index order 0 to 26, with the Any?
        // locals cast back to their declared types.
        return CmpConsent(
            seen,
            cmpString as String?,
            addtlConsent,
            consentstring,
            gdprApplies,
            googleVendorConsents as Map<String, Boolean>?,
            hasGlobalScope,
            publisherCC,
            regulation,
            regulationKey,
            tcfcompliant,
            tcfversion,
            lastButtonEvent,
            tcfcaversion,
            gppversions as List<String>?,
            uspstring,
            vendorsList as List<Vendor>?,
            purposesList as List<Purpose>?,
            purposeLI as Map<String, Boolean>?,
            vendorLI as Map<String, Boolean>?,
            vendorConsents as Map<String, Boolean>?,
            purposeConsents as Map<String, Boolean>?,
            metadata as List<CmpMetadata>?,
            userChoiceExists,
            purModeActive,
            purModeLoggedIn,
            purModeLogic,
            consentExists
        )
    }

    /**
     * Writes the elements in ascending index order, matching the descriptor, and every one of them
     * is written except possibly element 11.
     */
    override fun serialize(encoder: nk.d_2, obj: CmpConsent) {
        val serialDesc = this.descriptor
        val output = encoder.c(serialDesc)
        val stringSerializer = i1_2.a
        output.t(serialDesc, 0, stringSerializer, obj.cmpString)
        // e and u take the index first and the descriptor last, while t, m and z take the
        // descriptor first; keep that argument order when adding calls.
        output.e(1, obj.addtlConsent, serialDesc)
        output.e(2, obj.consentstring, serialDesc)
        output.z(serialDesc, 3, obj.gdprApplies)
        val booleanSerializer = g_2.a
        output.m(serialDesc, 4, z_2(stringSerializer, booleanSerializer, 1), obj.googleVendorConsents)
        output.z(serialDesc, 5, obj.hasGlobalScope)
        output.e(6, obj.publisherCC, serialDesc)
        output.u(7, obj.regulation, serialDesc)
        output.e(8, obj.regulationKey, serialDesc)
        output.z(serialDesc, 9, obj.tcfcompliant)
        output.u(10, obj.tcfversion, serialDesc)
        // lastButtonEvent is left out while it holds its default of -1
        val encodeDefault = output.D(serialDesc)
        val lastButtonEvent = obj.lastButtonEvent
        // Example: with lastButtonEvent = -1 and D returning false, nothing is written for element
        // 11, so reading the result back leaves bit 0x800 of seen clear; a value of 3, or D
        // returning true, writes the element.
        if (encodeDefault || lastButtonEvent != -1) {
            output.u(11, lastButtonEvent, serialDesc)
        }
        output.e(12, obj.tcfcaversion, serialDesc)
        output.t(serialDesc, 13, d_2(stringSerializer, 0), obj.gppversions)
        output.e(14, obj.uspstring, serialDesc)
        output.m(serialDesc, 15, d_2(VendorSerializer, 0), obj.vendorsList)
        output.m(serialDesc, 16, d_2(PurposeSerializer, 0), obj.purposesList)
        output.m(serialDesc, 17, z_2(stringSerializer, booleanSerializer, 1), obj.purposeLI)
        output.m(serialDesc, 18, z_2(stringSerializer, booleanSerializer, 1), obj.vendorLI)
        output.m(serialDesc, 19, z_2(stringSerializer, booleanSerializer, 1), obj.vendorConsents)
        output.m(serialDesc, 20, z_2(stringSerializer, booleanSerializer, 1), obj.purposeConsents)
        output.m(serialDesc, 21, d_2(CmpMetadataSerializer, 0), obj.metadata)
        output.z(serialDesc, 22, obj.userChoiceExists)
        output.z(serialDesc, 23, obj.purModeActive)
        output.z(serialDesc, 24, obj.purModeLoggedIn)
        output.e(25, obj.purModeLogic, serialDesc)
        output.z(serialDesc, 26, obj.consentExists)
        // Called after element 26, on the same descriptor the output was opened with.
        output.a(serialDesc)
    }

    override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        return u0_2.b
    }

    init {
        // The count 27 must equal the number of names registered below, because those names take
        // indices 0 to 26 in call order.
        val serialDescriptor = w0_2("net.norrorel.sdk.consentlayer.model.CmpConsent", this, 27)
        serialDescriptor.j("cmpString", false)
        serialDescriptor.j("addtlConsent", false)
        serialDescriptor.j("consentstring", false)
        serialDescriptor.j("gdprApplies", false)
        serialDescriptor.j("googleVendorConsents", false)
        serialDescriptor.j("hasGlobalScope", false)
        serialDescriptor.j("publisherCC", false)
        serialDescriptor.j("regulation", false)
        serialDescriptor.j("regulationKey", false)
        serialDescriptor.j("tcfcompliant", false)
        serialDescriptor.j("tcfversion", false)
        // lastButtonEvent is the only element registered with true, and it is the only element
        // serialize can leave out.
        serialDescriptor.j("lastButtonEvent", true)
        serialDescriptor.j("tcfcaversion", false)
        serialDescriptor.j("gppversions", false)
        serialDescriptor.j("uspstring", false)
        serialDescriptor.j("vendorsList", false)
        serialDescriptor.j("purposesList", false)
        serialDescriptor.j("purposeLI", false)
        serialDescriptor.j("vendorLI", false)
        serialDescriptor.j("vendorConsents", false)
        serialDescriptor.j("purposeConsents", false)
        serialDescriptor.j("metadata", false)
        serialDescriptor.j("userChoiceExists", false)
        serialDescriptor.j("purModeActive", false)
        serialDescriptor.j("purModeLoggedIn", false)
        serialDescriptor.j("purModeLogic", false)
        serialDescriptor.j("consentExists", false)
        this.descriptor = serialDescriptor
    }
}
