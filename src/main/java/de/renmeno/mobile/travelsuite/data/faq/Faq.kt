/*
 * Root FAQ document parsed by Moshi, holding the ordered sections from JSON key sections.
 */
package de.renmeno.mobile.travelsuite.data.faq

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Faq(
    @Json(name = "sections")
    val sections: List<FaqSection>
)
