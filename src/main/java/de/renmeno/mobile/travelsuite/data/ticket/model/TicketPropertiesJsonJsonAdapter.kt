package de.renmeno.mobile.travelsuite.data.ticket.model

import gc.f0_2
import gc.o0_2
import gc.t_2
import gc.x_2
import gc.z_2

import hc.f_2

class TicketPropertiesJsonJsonAdapter(
	moshi: o0_2
) : t_2<TicketPropertiesJson>() {
	/**
	 * The single entry is index 0 in fromJson; every other name reaches the -1 branch.
	 */
	private val options: x_2 = x_2.a("identification_medium")

	private val identificationMediumJsonAdapter: t_2<IdentificationMediumJson> =
			moshi.adapter(IdentificationMediumJson::class.java, emptySet(), "identificationMedium")

	/**
	 * 42 is the exact length of GeneratedJsonAdapter(TicketPropertiesJson): 21 + 20 + 1.
	 */
	override fun toString(): String = buildString(42) {
		append("GeneratedJsonAdapter(").append("TicketPropertiesJson").append(')')
	}

	override fun fromJson(reader: z_2): TicketPropertiesJson {
		var identificationMedium: IdentificationMediumJson? = null
		reader.d()
		while (reader.P()) {
			when (reader.p0(options)) {
				0 -> identificationMedium = identificationMediumJsonAdapter.fromJson(reader)
						?: throw f_2.m("identificationMedium", "identification_medium",
								reader)
				-1 -> {
					// Unknown name, skip it.
					reader.r0()
					reader.s0()
				}
			}
		}
		reader.t()
		// An object without identification_medium fails here rather than giving a null field.
		return TicketPropertiesJson(
			identificationMedium = identificationMedium
					?: throw f_2.g("identificationMedium", "identification_medium", reader)
		)
	}

	override fun toJson(writer: f0_2, value_: TicketPropertiesJson?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.d()
		writer.Z("identification_medium")
		identificationMediumJsonAdapter.toJson(writer, value_.identificationMedium)
		writer.D()
	}
}
