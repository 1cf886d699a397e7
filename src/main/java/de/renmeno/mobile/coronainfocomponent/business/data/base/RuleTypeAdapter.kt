/*
 * Maps a JSON value to a RuleType by comparing its string form, lowercased, with the lowercased
 * case names, so matching ignores case and any other value gives null. toJson writes nothing to
 * the writer.
 */
package de.renmeno.mobile.coronainfocomponent.business.data.base

import corona.info.component.business.data.models.enums.RuleType
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class RuleTypeAdapter : JsonAdapter<RuleType>() {
	/**
	 * readJsonValue consumes the whole value whatever its kind, so a number or object also ends as
	 * null without leaving the reader mid-value.
	 */
	@FromJson
	override fun fromJson(reader: JsonReader): RuleType? =
		when (reader.readJsonValue().toString().lowercase()) {
			"PartialCurfewRestriction".lowercase() -> RuleType.PartialCurfewRestriction
			"ContactRestriction".lowercase() -> RuleType.ContactRestriction
			"AccommodateTouristicRestriction".lowercase() -> RuleType.AccommodateTouristicRestriction
			"CurfewRestriction".lowercase() -> RuleType.CurfewRestriction
			"DistanceRestriction".lowercase() -> RuleType.DistanceRestriction
			"LimitedEntryRestriction".lowercase() -> RuleType.LimitedEntryRestriction
			else -> null
		}

	@ToJson
	override fun toJson(writer: JsonWriter, value: RuleType?) = Unit
}
