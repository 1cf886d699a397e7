package de.renmeno.mobile.travelsuite.data.poi.model

import app.tracking.TrackingStrings
import gc.f0_2
import gc.o0_2
import gc.t_2
import gc.x_2
import gc.z_2

class JsonPoiProductLineJsonAdapter(moshi: o0_2) : t_2<JsonPoiProductLine>() {
    private val options: x_2 = x_2.a("id")
    /**
     * javaObjectType gives the boxed Integer, matching the nullable Int.
     */
    private val nullableIntAdapter: t_2<Int?> = TrackingStrings.adapterForClass<Int?>(moshi, Int::class.javaObjectType, "id", "adapter(...)")

    override fun fromJson(reader: z_2): JsonPoiProductLine {
        reader.d()
        var id: Int? = null
        while (reader.P()) {
            when (reader.p0(options)) {
                -1 -> {
                    reader.r0()
                    reader.s0()
                }

                // With no "id" key, id stays null.
                0 -> id = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.t()
        return JsonPoiProductLine(id)
    }

    override fun toJson(writer: f0_2, value_: JsonPoiProductLine?) {
        // A null value throws here instead of writing anything.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.Z("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.D()
    }

    /**
     * 40 is the string's length: 21 + 18 + 1.
     */
    override fun toString(): String = TrackingStrings.buildString(40, "GeneratedJsonAdapter(JsonPoiProductLine)", "toString(...)")
}
