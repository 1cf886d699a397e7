/*
 * Stores a list of social media infos as a JSON array in a Room text column and parses it back.
 * Both directions use one Moshi adapter for the parameterized list type.
 */
package de.renmeno.mobile.travelsuite.db

import androidx.room.TypeConverter
import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.poi.model.SocialMediaInfo
import java.lang.reflect.ParameterizedType

class SocialMediaInfoListConverter {

    private val moshi = Moshi.Builder().build()

    /**
     * The element class is spelled out so Moshi decodes entries as SocialMediaInfo rather than
     * generic maps.
     */
    private val type: ParameterizedType = Types.newParameterizedType(
        List::class.java,
        SocialMediaInfo::class.java
    )

    @TypeConverter
    fun fromJson(value: String?): List<SocialMediaInfo>? {
        return value?.let { moshi.adapter<List<SocialMediaInfo>>(type).fromJson(it) }
    }

    @TypeConverter
    fun toJson(value: List<SocialMediaInfo>?): String? {
        return moshi.adapter<List<SocialMediaInfo>>(type).toJson(value)
    }

}
