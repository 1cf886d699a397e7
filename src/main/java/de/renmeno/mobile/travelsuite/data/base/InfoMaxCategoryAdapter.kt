package de.renmeno.mobile.travelsuite.data.base

import de.renmeno.mobile.travelsuite.data.poi.model.ImxProductLine

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

/**
 * This Category Adapter will decode the typed value of InfoMax CategoryId to an ImxProductLine.
 */
class InfoMaxCategoryAdapter : JsonAdapter<ImxProductLine>() {

    /**
     * Returns null when the category text is not a whole number or when fromProductLineId yields
     * no product line; number parse errors are not caught here.
     */
    @FromJson
    override fun fromJson(reader: JsonReader): ImxProductLine? {

        // get the string value of the category
        reader.isLenient = true
        // The value is handed to the Int adapter as text, so the category id must be written as a
        // plain whole number.
        val value = reader.readJsonValue().toString()

        /// init the Moshi Parser for parsing the Int from the value
        val categoryAdapter = moshi.adapter(Int::class.java)

        // parse the Value as an Int
        val categoryId = categoryAdapter.fromJson(value)

        return if (categoryId != null) {
            ImxProductLine.fromProductLineId(categoryId.toInt())
        } else {
            return null
        }
    }

    // writing is not supported
    @ToJson
    override fun toJson(writer: JsonWriter, value: ImxProductLine?) {
    }

    /**
     * Built once, on the first read, and reused for every later call.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder().build()
    }
}
