package de.renmeno.mobile.travelsuite.data.ticket.model

import gc.f0_2
import gc.o0_2
import gc.t_2
import gc.x_2
import gc.z_2

import hc.f_2

class TicketOwnerJsonAdapter(
	moshi: o0_2
) : t_2<TicketOwner>() {
	/**
	 * The order of these names sets the indices 0 to 2 matched in fromJson.
	 */
	private val options: x_2 = x_2.a("last_name", "first_name", "birth_date")

	private val stringAdapter: t_2<String> = moshi.adapter(String::class.java, emptySet(),
      "lastName")

	/**
	 * 33 is the exact length of GeneratedJsonAdapter(TicketOwner): 21 + 11 + 1.
	 */
	override fun toString(): String = buildString(33) {
		append("GeneratedJsonAdapter(").append("TicketOwner").append(')')
	}

	override fun fromJson(reader: z_2): TicketOwner {
		var lastName: String? = null
		var firstName: String? = null
		var birthDate: String? = null
		reader.d()
		while (reader.P()) {
			when (reader.p0(options)) {
				// An explicit JSON null throws at once, separately from the missing-key error
				// after the loop.
				0 -> lastName = stringAdapter.fromJson(reader) ?: throw f_2.m("lastName",
						"last_name", reader)
				1 -> firstName = stringAdapter.fromJson(reader) ?: throw f_2.m("firstName",
						"first_name", reader)
				2 -> birthDate = stringAdapter.fromJson(reader) ?: throw f_2.m("birthDate",
						"birth_date", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.r0()
					reader.s0()
				}
			}
		}
		reader.t()
		// A key absent from the object fails here; a repeated key keeps its last value.
		return TicketOwner(
			lastName = lastName ?: throw f_2.g("lastName", "last_name", reader),
			firstName = firstName ?: throw f_2.g("firstName", "first_name", reader),
			birthDate = birthDate ?: throw f_2.g("birthDate", "birth_date", reader)
		)
	}

	override fun toJson(writer: f0_2, value_: TicketOwner?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.d()
		writer.Z("last_name")
		stringAdapter.toJson(writer, value_.lastName)
		writer.Z("first_name")
		stringAdapter.toJson(writer, value_.firstName)
		writer.Z("birth_date")
		stringAdapter.toJson(writer, value_.birthDate)
		writer.D()
	}
}
