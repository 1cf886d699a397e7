/* Stand-in for the consentmanager CMP SDK's Vendor value (the vendor SDK can't be had): the five
 * strings that app/consent/serializers/VendorSerializer reads and writes. */
package net.norrorel.sdk.consentlayer.model.valueObjects

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

class Vendor(
    val id: String,
    val iabid: String,
    val systemid: String,
    val googleid: String,
    val name: String,
) {
    /** The serializer's form: [seen] has one bit per element read, and all five are required. */
    constructor(seen: Int, id: String?, iabid: String?, systemid: String?, googleid: String?, name: String?, marker: Any?) :
        this(id!!, iabid!!, systemid!!, googleid!!, name!!) {
        check(seen and 0x1F == 0x1F) { "Vendor needs id, iabid, systemid, googleid and name" }
    }

    companion object {
        @JvmStatic
        fun `write$Self`(self: Vendor, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            listOf(self.id, self.iabid, self.systemid, self.googleid, self.name)
                .forEachIndexed { index, value -> output.encodeStringElement(serialDesc, index, value) }
        }
    }
}
